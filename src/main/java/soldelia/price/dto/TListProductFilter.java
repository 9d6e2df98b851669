/*
 * Describes the filter options a product list offers (brands, categories, date pickers, filter
 * groups and a price range) and also keeps the current picks. Brand picks live in a map keyed by
 * display name and category picks in a map keyed by category id. Add, contain and remove all
 * derive that same key from the object passed in. The price range pick is a plain string. None of
 * the selection methods consults the multi-selection flag or the maximum totals, so any limit is
 * left to callers.
 */
package soldelia.price.dto;

import java.util.HashMap;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TListProductFilter
{
	@SerializedName("allow_brand_multi_selection")
	private Boolean allowBrandMultiSelection; // 是否允許廣告商多選

	@SerializedName("brand")
	private List<TProductBrand> brands; // 廣告商全部選擇

	@SerializedName("category_list")
	private List<TProductFilter> categories; // 類別全部選擇

	/**
	 * Nested lists of TDatePicker, unlike the flat datePickers list below.
	 */
	@SerializedName("date_picker_range")
	private List<List<TDatePicker>> datePickerRanges;

	@SerializedName("date_picker")
	private List<TDatePicker> datePickers; // 日期選擇器

	@SerializedName("filter_group")
	private List<TProductFilterGroup> filterGroups; // 篩選全部群組

	@SerializedName("max_brand_filter_total")
	private String maxBrandFilterTotal; // 廣告商選取的最大量

	/**
	 * Parsed as a string like maxBrandFilterTotal; nothing in this class converts or applies it.
	 */
	@SerializedName("max_search_filter_checkbox_total")
	private String maxSearchFilterCheckBoxTotal;

	@SerializedName("price_range")
	private TProductFilterGroup priceRange; // 價錢選區

	/**
	 * These maps have no key annotation and start empty, so a freshly parsed filter has no picks.
	 * Because brands are keyed by display name, two brands sharing a name occupy one entry.
	 */
	private HashMap<String, TProductBrand> brandSelections = new HashMap<String, TProductBrand>(); // 選定的廣告商
	private HashMap<String, TProductFilter> categorySelections = new HashMap<String, TProductFilter>(); // 選定的類別
	/**
	 * Holds the chosen price range as a string starting at ""; no code here ties it to priceRange.
	 */
	private String priceRangeSelection = "";

	public void addBrandSelection(TProductBrand brand)
	{
		// A second brand with the same display name replaces the first. Adding brands X and then
		// Y, both named "A", leaves one entry, Y. A null brand throws when getDisplayName is
		// called.
		brandSelections.put(brand.getDisplayName(), brand);
	}

	public void addCategorySelection(TProductFilter cat)
	{
		// Follows the same replace-on-duplicate rule, keyed by getCategoryId().
		categorySelections.put(cat.getCategoryId(), cat);
	}

	public void clearBrandSelection()
	{
		brandSelections.clear();
	}

	public void clearCategorySelection()
	{
		categorySelections.clear();
	}

	public boolean containBrandSelection(TProductBrand brand)
	{
		// Matches by display name, not by identity, so a different object with the same name
		// counts as selected.
		return brandSelections.containsKey(brand.getDisplayName());
	}

	public boolean containCategorySelection(TProductFilter cat)
	{
		return categorySelections.containsKey(cat.getCategoryId());
	}

	public Boolean getAllowBrandMultiSelection()
	{
		return this.allowBrandMultiSelection;
	}

	public HashMap<String, TProductBrand> getBrandSelections()
	{
		// Returns the live map, so changes the caller makes alter this filter's selection.
		return this.brandSelections;
	}

	public List<TProductBrand> getBrands()
	{
		return this.brands;
	}

	public List<TProductFilter> getCategories()
	{
		return this.categories;
	}

	public HashMap<String, TProductFilter> getCategorySelections()
	{
		return this.categorySelections;
	}

	public List<List<TDatePicker>> getDatePickerRanges()
	{
		return datePickerRanges;
	}

	public List<TDatePicker> getDatePickers()
	{
		return this.datePickers;
	}

	public List<TProductFilterGroup> getFilterGroups()
	{
		return this.filterGroups;
	}

	public String getMaxBrandFilterTotal()
	{
		return this.maxBrandFilterTotal;
	}

	public String getMaxSearchFilterCheckBoxTotal()
	{
		return this.maxSearchFilterCheckBoxTotal;
	}

	public TProductFilterGroup getPriceRange()
	{
		return this.priceRange;
	}

	public String getPriceRangeSelection()
	{
		return priceRangeSelection;
	}

	public void removeBrandSelection(TProductBrand brand)
	{
		// Removes whichever entry has this brand's display name, even if a different object added
		// it; a name that is not present is ignored.
		brandSelections.remove(brand.getDisplayName());
	}

	public void removeCategorySelection(TProductFilter cat)
	{
		categorySelections.remove(cat.getCategoryId());
	}

	public void setBrandSelections(HashMap<String, TProductBrand> brandSelection)
	{
		// Replaces the map as a whole; if it is set to null, the add, contain, remove and clear
		// methods throw NullPointerException.
		this.brandSelections = brandSelection;
	}

	public void setBrands(List<TProductBrand> brands)
	{
		this.brands = brands;
	}

	public void setCategories(List<TProductFilter> category)
	{
		this.categories = category;
	}

	public void setCategorySelections(HashMap<String, TProductFilter> catSelection)
	{
		this.categorySelections = catSelection;
	}

	public void setDatePickerRanges(List<List<TDatePicker>> datePickerRanges)
	{
		this.datePickerRanges = datePickerRanges;
	}

	public void setDatePickers(List<TDatePicker> datePickers)
	{
		this.datePickers = datePickers;
	}

	public void setFilterGroups(List<TProductFilterGroup> filterGroup)
	{
		this.filterGroups = filterGroup;
	}

	public void setMaxBrandFilterTotal(String maxBrandFilterTotal)
	{
		this.maxBrandFilterTotal = maxBrandFilterTotal;
	}

	public void setPriceRange(TProductFilterGroup priceRange)
	{
		this.priceRange = priceRange;
	}

	public void setPriceRangeSelection(String priceRangeSelection)
	{
		this.priceRangeSelection = priceRangeSelection;
	}
}
