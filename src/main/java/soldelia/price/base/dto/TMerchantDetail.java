/*
 * Pairs one merchant with a list of its branches, which can be added one at a time. clone and
 * toString handle the merchant first and then each branch in list order, cloning or printing each
 * part.
 */
package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TMerchantDetail implements Serializable {

	//Atributes
	private TMerchant merchant;
	
	private ArrayList<TMerchantBranch> merchantBranch;
	
	//Constructors
	
	public TMerchantDetail(){
		
	}
	
	public TMerchantDetail(TMerchant merchant, ArrayList<TMerchantBranch> merchantBranch){
		this.merchant = merchant;
		this.merchantBranch = merchantBranch;
	}
	
	//Gets and sets for private attributes
	public TMerchant getMerchant(){
		return this.merchant; 
	}
	
	public void setMerchant(TMerchant merchant){
		this.merchant = merchant;
	}
	
	
	public ArrayList<TMerchantBranch> getMerchantBranch(){
		return this.merchantBranch; 
	}
	
	/**
	 * Creates the list on first use, so adding works after the no-argument constructor.
	 */
	public void addMerchantBranch(TMerchantBranch merchantBranch){
		if (this.merchantBranch == null)
			this.merchantBranch = new ArrayList<TMerchantBranch>();
		this.merchantBranch.add(merchantBranch);
	}
	
	public void setMerchantBranch(ArrayList<TMerchantBranch> merchantBranch){
		this.merchantBranch = merchantBranch;
	}
	
	@Override
	public TMerchantDetail clone(){
		TMerchantDetail newMerchantDetail = new TMerchantDetail();
		
		// merchant must be set before clone or toString. With the no-argument constructor alone it
		// is null, and this call throws NullPointerException.
		newMerchantDetail.setMerchant(merchant.clone());
		
		
		
		
		
		// The new list is attached only when the source has a list, even an empty one. Otherwise
		// the copy's branch list stays null, as in the source.
		ArrayList<TMerchantBranch> cloneMerchantBranch = new ArrayList<TMerchantBranch>();		
		if (this.merchantBranch != null){
			for (TMerchantBranch merchantBranchElement : this.merchantBranch){
				cloneMerchantBranch.add(merchantBranchElement.clone());
			}
			newMerchantDetail.setMerchantBranch(cloneMerchantBranch);
		}
		
		
		
		
		return newMerchantDetail;
	}
	
	@Override
	public String toString(){
		String data = "Class: Merchant_detail \t";
		data += "Merchant="+merchant.toString()+"\t";
		
		
		data += "Collection of Merchant_branch: [\t";
		if (merchantBranch != null){
			for (int i=0; i< merchantBranch.size(); i++){
				data += "Merchant_branch="+merchantBranch.get(i).toString()+"\t";
			}
		}
		else
			data += "null";
		data += "]";
		
		
		return data;
	}
}
