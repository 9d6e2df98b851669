/*
 * Pairs an option id with its name as strings, with a field-by-field clone and a tab-separated
 * toString.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TOption implements Serializable 
{
	private String optionId = "";
	private String optionName = "";
	
	
	public TOption()
	{
		super();
	}
	
	public TOption(String optionId, String optionName)
	{
		this.optionId = optionId;
		this.optionName = optionName;
	}

	public String getOptionId() {
		return optionId;
	}

	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}

	public String getOptionName() {
		return optionName;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}
	
	public TOption clone()
	{
		TOption newOption = new TOption();
		newOption.setOptionId(this.optionId);
		newOption.setOptionName(this.optionName);
		
		return newOption;
	}
	
	public String toString()
	{
		// Output reads "Class: Option \toptionId=...\toptionName=...\t", ending with a tab; values
		// are not escaped.
		String data = "Class: Option \t";
		data += "optionId"+"="+this.optionId+"\t";
		data += "optionName"+"="+this.optionName+"\t";
		return data;
	}
}
