/*
 * Holds one bookmark record as strings and, when the app locale is Simplified Chinese, serves each
 * value through a per-field cache of its converted form. Every public getter checks the locale at
 * call time, then either returns the raw field or calls a private helper that converts the raw
 * value once through LocaleUtils and stores the result beside it. Gson fills the raw fields from
 * JSON by key, using the no-argument constructor first, so keys missing from the JSON leave the
 * empty-string defaults in place. Setters, the full constructor and clone write only raw fields.
 */
package soldelia.price.dto;

import soldelia.price.util.LocaleUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

/**
 * Bookmark entry. When the app locale is Simplified Chinese, the getters return
 * a lazily converted and cached Simplified Chinese copy of each value.
 */
public class TBookmark
implements Serializable
{
	/**
	 * The annotation maps the JSON key "book_id" to this field; fields without it, such as brand
	 * and model, use their own names as keys.
	 */
	@SerializedName("book_id")
	private String bookId;

	/**
	 * Cache of the converted bookId, filled on first use. Being neither transient nor annotated,
	 * Gson and Java serialization carry it along under its field name.
	 */
	private String bookIdSimplified;

	private String brand;

	private String brandSimplified;

	private String model;

	private String modelSimplified;

	@SerializedName("image_path")
	private String imagePath;

	private String imagePathSimplified;

	@SerializedName("item_id")
	private String itemId;

	private String itemIdSimplified;

	@SerializedName("item_price")
	private String itemPrice;

	private String itemPriceSimplified;

	@SerializedName("item_trade_status")
	private String itemTradeStatus;

	private String itemTradeStatusSimplified;

	@SerializedName("condition_display")
	private String conditionDisplay;

	private String conditionDisplaySimplified;

	@SerializedName("creation_date")
	private String creationDate;

	private String creationDateSimplified;

	//------------------------------------------------------------------------

	public TBookmark()
	{
		// Every field starts as "" rather than null, so a record built here or by Gson has no null
		// values until a setter or the other constructor stores one.
		super();

		this.bookId = "";
		this.bookIdSimplified = "";
		this.brand = "";
		this.brandSimplified = "";
		this.model = "";
		this.modelSimplified = "";
		this.imagePath = "";
		this.imagePathSimplified = "";
		this.itemId = "";
		this.itemIdSimplified = "";
		this.itemPrice = "";
		this.itemPriceSimplified = "";
		this.itemTradeStatus = "";
		this.itemTradeStatusSimplified = "";
		this.conditionDisplay = "";
		this.conditionDisplaySimplified = "";
		this.creationDate = "";
		this.creationDateSimplified = "";
	}

	//------------------------------------------------------------------------

	/**
	 * @return the bookIdSimplified
	 */
	private String getBookIdSimplified()
	{
		// The cache counts as empty when it is null or has length 0, so the conversion runs on the
		// first call. If the conversion yields an empty string, for example for an empty bookId,
		// the next call converts again instead of reusing the result. The other eight helpers
		// below follow the same pattern for their own field.
		if ( bookIdSimplified == null || bookIdSimplified.length() <= 0 )
		{
			this.bookIdSimplified = LocaleUtils.toSimplifiedChinese( bookId );
		}
		return bookIdSimplified;
	}

	/**
	 * @return the brandSimplified
	 */
	private String getBrandSimplified()
	{
		if ( brandSimplified == null || brandSimplified.length() <= 0 )
		{
			this.brandSimplified = LocaleUtils.toSimplifiedChinese( brand );
		}
		return brandSimplified;
	}

	/**
	 * @return the conditionDisplaySimplified
	 */
	private String getConditionDisplaySimplified()
	{
		if ( conditionDisplaySimplified == null || conditionDisplaySimplified.length() <= 0 )
		{
			this.conditionDisplaySimplified = LocaleUtils.toSimplifiedChinese( conditionDisplay );
		}
		return conditionDisplaySimplified;
	}

	/**
	 * @return the creationDateSimplified
	 */
	private String getCreationDateSimplified()
	{
		if ( creationDateSimplified == null || creationDateSimplified.length() <= 0 )
		{
			this.creationDateSimplified = LocaleUtils.toSimplifiedChinese( creationDate );
		}
		return creationDateSimplified;
	}

	/**
	 * @return the imagePathSimplified
	 */
	private String getImagePathSimplified()
	{
		if ( imagePathSimplified == null || imagePathSimplified.length() <= 0 )
		{
			this.imagePathSimplified = LocaleUtils.toSimplifiedChinese( imagePath );
		}
		return imagePathSimplified;
	}

	/**
	 * @return the itemIdSimplified
	 */
	private String getItemIdSimplified()
	{
		if ( itemIdSimplified == null || itemIdSimplified.length() <= 0 )
		{
			this.itemIdSimplified = LocaleUtils.toSimplifiedChinese( itemId );
		}
		return itemIdSimplified;
	}

	/**
	 * @return the itemPriceSimplified
	 */
	private String getItemPriceSimplified()
	{
		if ( itemPriceSimplified == null || itemPriceSimplified.length() <= 0 )
		{
			this.itemPriceSimplified = LocaleUtils.toSimplifiedChinese( itemPrice );
		}
		return itemPriceSimplified;
	}

	/**
	 * @return the itemTradeStatusSimplified
	 */
	private String getItemTradeStatusSimplified()
	{
		if ( itemTradeStatusSimplified == null || itemTradeStatusSimplified.length() <= 0 )
		{
			this.itemTradeStatusSimplified = LocaleUtils.toSimplifiedChinese( itemTradeStatus );
		}
		return itemTradeStatusSimplified;
	}

	/**
	 * @return the modelSimplified
	 */
	private String getModelSimplified()
	{
		if ( modelSimplified == null || modelSimplified.length() <= 0 )
		{
			this.modelSimplified = LocaleUtils.toSimplifiedChinese( model );
		}
		return modelSimplified;
	}

	//------------------------------------------------------------------------
	// Setter/Getter
	//------------------------------------------------------------------------

	public String getBookId()
	{
		// The check compares references, so the converted path is taken only when getAppLocale
		// returns the Locale.SIMPLIFIED_CHINESE constant itself; a distinct but equal Locale
		// object falls through to the raw value. The locale is read on every call, so one object
		// can return raw or converted text as the app locale changes.
		if ( LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE )
		{
			return getBookIdSimplified();
		}
		else
		{
			return bookId;
		}
	}

	/**
	 * Same locale switch as getBookId, delegating to getBrandSimplified; each getter down to
	 * getModel differs only in the field it serves.
	 */
	public String getBrand()
	{
		if ( LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE )
		{
			return getBrandSimplified();
		}
		else
		{
			return brand;
		}
	}

	public String getConditionDisplay()
	{
		if ( LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE )
		{
			return getConditionDisplaySimplified();
		}
		else
		{
			return conditionDisplay;
		}
	}

	public String getCreationDate()
	{
		if ( LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE )
		{
			return getCreationDateSimplified();
		}
		else
		{
			return creationDate;
		}
	}

	public String getImagePath()
	{
		if ( LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE )
		{
			return getImagePathSimplified();
		}
		else
		{
			return imagePath;
		}
	}

	public String getItemId()
	{
		if ( LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE )
		{
			return getItemIdSimplified();
		}
		else
		{
			return itemId;
		}
	}

	public String getItemPrice()
	{
		if ( LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE )
		{
			return getItemPriceSimplified();
		}
		else
		{
			return itemPrice;
		}
	}

	public String getItemTradeStatus()
	{
		if ( LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE )
		{
			return getItemTradeStatusSimplified();
		}
		else
		{
			return itemTradeStatus;
		}
	}

	public String getModel()
	{
		if ( LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE )
		{
			return getModelSimplified();
		}
		else
		{
			return model;
		}
	}

	/**
	 * Only the raw value is written here; the matching simplified field keeps whatever it already
	 * holds, and getters read that field first whenever it is non-empty. The same applies to every
	 * setter below.
	 */
	public void setBookId(String bookId)
	{
		this.bookId = bookId;
	}

	public void setBrand(String brand)
	{
		this.brand = brand;
	}

	public void setConditionDisplay(String conditionDisplay)
	{
		this.conditionDisplay = conditionDisplay;
	}

	public void setCreationDate(String creationDate)
	{
		this.creationDate = creationDate;
	}

	public void setImagePath(String imagePath)
	{
		this.imagePath = imagePath;
	}

	public void setItemId(String itemId)
	{
		this.itemId = itemId;
	}

	public void setItemPrice(String itemPrice)
	{
		this.itemPrice = itemPrice;
	}

	public void setItemTradeStatus(String itemTradeStatus)
	{
		this.itemTradeStatus = itemTradeStatus;
	}

	public void setModel(String model)
	{
		this.model = model;
	}

	//------------------------------------------------------------------------
	// Functional Method
	//------------------------------------------------------------------------

	@Override
	public String toString()
	{
		// Reads fields directly instead of through the getters, so no conversion is triggered and
		// a cache that has not been used yet prints as an empty value.
		final String sTab = "\t";
		StringBuilder retValue = new StringBuilder();

		// Each entry ends with a tab, so the output ends with a trailing tab after
		// creationDateSimplified.
		retValue.append( "Class: TBookmark " ).append( sTab );
		retValue.append( "bookId=" ).append( bookId ).append( sTab );
		retValue.append( "bookIdSimplified=" ).append( bookIdSimplified ).append( sTab );
		retValue.append( "brand=" ).append( brand ).append( sTab );
		retValue.append( "brandSimplified=" ).append( brandSimplified ).append( sTab );
		retValue.append( "model=" ).append( model ).append( sTab );
		retValue.append( "modelSimplified=" ).append( modelSimplified ).append( sTab );
		retValue.append( "imagePath=" ).append( imagePath ).append( sTab );
		retValue.append( "imagePathSimplified=" ).append( imagePathSimplified ).append( sTab );
		retValue.append( "itemId=" ).append( itemId ).append( sTab );
		retValue.append( "itemIdSimplified=" ).append( itemIdSimplified ).append( sTab );
		retValue.append( "itemPrice=" ).append( itemPrice ).append( sTab );
		retValue.append( "itemPriceSimplified=" ).append( itemPriceSimplified ).append( sTab );
		retValue.append( "itemTradeStatus=" ).append( itemTradeStatus ).append( sTab );
		retValue.append( "itemTradeStatusSimplified=" ).append( itemTradeStatusSimplified ).append( sTab );
		retValue.append( "conditionDisplay=" ).append( conditionDisplay ).append( sTab );
		retValue.append( "conditionDisplaySimplified=" ).append( conditionDisplaySimplified ).append( sTab );
		retValue.append( "creationDate=" ).append( creationDate ).append( sTab );
		retValue.append( "creationDateSimplified=" ).append( creationDateSimplified ).append( sTab );

		return retValue.toString();
	}

	//------------------------------------------------------------------------
	// Clone
	//------------------------------------------------------------------------

	@Override
	public TBookmark clone()
	{
		// Builds a new object through the no-argument constructor instead of super.clone, copying
		// the nine raw fields by reference. The copy's simplified caches start as "" and are
		// filled again on demand.
		TBookmark clone = new TBookmark();

		clone.setBookId( bookId );
		clone.setBrand( brand );
		clone.setModel( model );
		clone.setImagePath( imagePath );
		clone.setItemId( itemId );
		clone.setItemPrice( itemPrice );
		clone.setItemTradeStatus( itemTradeStatus );
		clone.setConditionDisplay( conditionDisplay );
		clone.setCreationDate( creationDate );

		return clone;
	}

	//------------------------------------------------------------------------

	public TBookmark( String bookId, String brand, String model, String imagePath, String itemId, String itemPrice,
			String itemTradeStatus, String conditionDisplay, String creationDate )
	{
		// Calling this() first gives the cache fields their "" defaults before the raw values are
		// assigned; a null argument is stored as given and replaces the default.
		this();
		this.bookId = bookId;
		this.brand = brand;
		this.model = model;
		this.imagePath = imagePath;
		this.itemId = itemId;
		this.itemPrice = itemPrice;
		this.itemTradeStatus = itemTradeStatus;
		this.conditionDisplay = conditionDisplay;
		this.creationDate = creationDate;
	}
}
