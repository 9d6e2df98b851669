/*
 * Holds the quotation filter groups: a district group parsed as TQuotationFilterAreaGroup, plus hw
 * and ps groups that share TQuotationFilterGroup.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListQuotationFilter
{
	@SerializedName("district_group")
	private TQuotationFilterAreaGroup areaGroup;
	
	@SerializedName("hw_group")
	private TQuotationFilterGroup hwGroups;
	
	/**
	 * The field name differs from the key ps_group, so renaming either one must keep this
	 * annotation matched.
	 */
	@SerializedName("ps_group")
	private TQuotationFilterGroup priceSourceGroup;

	public TQuotationFilterAreaGroup getAreaGroup()
	{
		return areaGroup;
	}

	public TQuotationFilterGroup getHwGroups()
	{
		return hwGroups;
	}

	public TQuotationFilterGroup getPriceSourceGroup()
	{
		return priceSourceGroup;
	}

	public void setAreaGroup(TQuotationFilterAreaGroup areaGroup)
	{
		this.areaGroup = areaGroup;
	}

	public void setHwGroups(TQuotationFilterGroup hwGroups)
	{
		this.hwGroups = hwGroups;
	}

	public void setPriceSourceGroup(TQuotationFilterGroup ps)
	{
		this.priceSourceGroup = ps;
	}
}
