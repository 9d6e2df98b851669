package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

/** 
* List_product_filter object
*/
public class TListProductFilter implements Serializable {

	/**
	 * Both collections start as null and are created on first add.
	 */
	private ArrayList<TBrand> brand;

	private ArrayList<TFilterGroup> filterGroup;

	public TListProductFilter() {
	
	}

	/**
	 * Both lists are kept by reference, not copied.
	 */
	public TListProductFilter(ArrayList<TBrand> brand, ArrayList<TFilterGroup> filterGroup) {
		this.brand = brand;
		this.filterGroup = filterGroup;
	}

	
	
	/**
	* Get the "brand" data
	* @return		ArrayList&lt;TBrand&gt;
	*/
	public ArrayList<TBrand> getBrand() {
		return this.brand;
	}
	
	/**
	* Add data to "brand"
	* @param		brand as single TBrand
	*/
	public void addBrand(TBrand brand) {
		if (this.brand == null) {
			this.brand = new ArrayList<TBrand>();
		}
		this.brand.add(brand);
	}

	/**
	* Set the "brand" data
	* @param		brand as ArrayList&lt;TBrand&gt;
	*/
	public void setBrand(ArrayList<TBrand> brand) {
		this.brand = brand;
	}

	
	
	/**
	* Get the "filter_group" data
	* @return		ArrayList&lt;TFilterGroup&gt;
	*/
	public ArrayList<TFilterGroup> getFilterGroup() {
		return this.filterGroup;
	}
	
	/**
	* Add data to "filter_group"
	* @param		filterGroup as single TFilterGroup
	*/
	public void addFilterGroup(TFilterGroup filterGroup) {
		if (this.filterGroup == null) {
			this.filterGroup = new ArrayList<TFilterGroup>();
		}
		this.filterGroup.add(filterGroup);
	}

	/**
	* Set the "filter_group" data
	* @param		filterGroup as ArrayList&lt;TFilterGroup&gt;
	*/
	public void setFilterGroup(ArrayList<TFilterGroup> filterGroup) {
		this.filterGroup = filterGroup;
	}

	
	/**
	* Clone the object
	* @return		TListProductFilter
	*/
	@Override
	public TListProductFilter clone() {
		TListProductFilter newListProductFilter = new TListProductFilter();
		// Each list is always replaced by a new one, so a null list in the original becomes empty
		// in the clone.
		ArrayList<TBrand> cloneBrand = new ArrayList<TBrand>();
		if (this.brand != null) {
			for (TBrand brandElement : this.brand) {
				// A null brand throws here; the copy is deep, since each element's own clone is
				// used.
				cloneBrand.add(brandElement.clone());
			}
		}
		newListProductFilter.setBrand(cloneBrand);
		ArrayList<TFilterGroup> cloneFilterGroup = new ArrayList<TFilterGroup>();
		if (this.filterGroup != null) {
			for (TFilterGroup filterGroupElement : this.filterGroup) {
				// TFilterGroup.clone goes on to clone its filters too, so the whole tree is
				// copied.
				cloneFilterGroup.add(filterGroupElement.clone());
			}
		}
		newListProductFilter.setFilterGroup(cloneFilterGroup);
		return newListProductFilter;	
	}

	
	/**
	* Output the object to String
	* @return		String
	*/
	@Override
	public String toString() {
		String data = "Class: List_product_filter \t";
			
		data += "Collection of Brand: [\t";
		if (this.brand != null) {
			for (int i=0; i<this.brand.size(); i++) {
				data += "Brand=" + this.brand.get(i).toString() + "\t";
			}
		}
		else {
			data += "null";
		}
		// The brand section is followed directly by the filter-group section with no separator.
		data += "]";
		data += "Collection of Filter_group: [\t";
		if (this.filterGroup != null) {
			for (int i=0; i<this.filterGroup.size(); i++) {
				// Each group's own toString is nested here; a null group throws.
				data += "Filter_group=" + this.filterGroup.get(i).toString() + "\t";
			}
		}
		else {
			data += "null";
		}
		data += "]";
		
		return data;
	}

	
}
