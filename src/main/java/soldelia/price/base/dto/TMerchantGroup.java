/*
 * Groups TMerchant entries under a level and its display name, with lazy list creation, a deep
 * copy and a tab-separated text dump. The list is stored and returned by reference, so the
 * constructor, setMerchant, getMerchant and addMerchant callers all share one ArrayList.
 */
package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TMerchantGroup implements Serializable 
{
	private String level = "";
	private String levelName = "";
	private ArrayList<TMerchant> merchant = null;
	
	public TMerchantGroup()
	{
		super();
	}
	
	public TMerchantGroup(String level, String levelName, ArrayList<TMerchant> merchant)
	{
		this.level = level;
		this.levelName = levelName;
		this.merchant = merchant;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public ArrayList<TMerchant> getMerchant() {
		return merchant;
	}

	public void addMerchant(TMerchant merchant)
	{
		// A group made with the no-arg constructor has no list yet, so the first add creates it;
		// later adds append to whatever list is held, including one a caller passed in.
		if(this.merchant==null) this.merchant = new ArrayList<TMerchant>();
		this.merchant.add(merchant);
	}
	
	public void setMerchant(ArrayList<TMerchant> merchant) {
		this.merchant = merchant;
	}
	
	public TMerchantGroup clone()
	{
		TMerchantGroup newMerchantGroup = new TMerchantGroup();
		newMerchantGroup.setLevel(this.level);
		newMerchantGroup.setLevelName(this.levelName);
		
		// The copy gets a non-null list of per-element clones, so a group with a null list clones
		// into one with an empty list; a null element makes the clone call throw.
		ArrayList<TMerchant> cloneMerchant = new ArrayList<TMerchant>();
		if(this.merchant!=null)
		{
			for(TMerchant merchantElement : this.merchant)
			{
				cloneMerchant.add(merchantElement.clone());	
			}
		}
		newMerchantGroup.setMerchant(cloneMerchant);
		
		return newMerchantGroup;
	}
	
	public String toString()
	{
		String data = "Class: "+"Merchant_group"+" \t";
		data += "level"+"="+this.level+"\t";
		data += "levelName"+"="+this.levelName+"\t";
		data += "Collection of "+ "Merchant"+": [\t";
		
		// A null list prints null inside the brackets, while an empty list prints only the opening
		// tab, e.g. "Class: Merchant_group \tlevel=1\tlevelName=Gold\tCollection of Merchant:
		// [\tnull]".
		if(this.merchant!=null)
		{
			for(int i=0; i<this.merchant.size(); i++)
				data += "Merchant="+this.merchant.get(i).toString()+"\t" ;
		}
		else
			data += "null" ;
		
		data += "]" ;
		return data;
	}
}
