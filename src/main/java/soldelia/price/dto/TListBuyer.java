package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TListBuyer implements Serializable {

    @SerializedName("list_trade_item_interested_buyer")
    private TListTradeItemInterestedBuyer listTradeItemInterestedBuyer;
    @SerializedName("list_trade_item_potential_buyer")
    private TListTradeItemPotentialBuyer listTradeItemPotentialBuyer;

    public TListBuyer(){

    }

    public TListTradeItemInterestedBuyer getListTradeItemInterestedBuyer() {
        return listTradeItemInterestedBuyer;
    }

    public TListTradeItemPotentialBuyer getListTradeItemPotentialBuyer() {
        return listTradeItemPotentialBuyer;
    }

    public void setListTradeItemInterestedBuyer(TListTradeItemInterestedBuyer listTradeItemInterestedBuyer) {
        this.listTradeItemInterestedBuyer = listTradeItemInterestedBuyer;
    }

    public void setListTradeItemPotentialBuyer(TListTradeItemPotentialBuyer listTradeItemPotentialBuyer) {
        this.listTradeItemPotentialBuyer = listTradeItemPotentialBuyer;
    }

    /**
     * Each part prints through its own toString, or as "null" when absent, followed by a tab.
     */
    public String toString(){

        final StringBuilder sb = new StringBuilder();

        sb.append("Class: TListBuyer ").append("\t");

        sb.append("ListTradeItemInterestedBuyer").append("=").append(this.listTradeItemInterestedBuyer != null ? this.listTradeItemInterestedBuyer.toString() : null).append("\t");
        sb.append("ListTradeItemPotentialBuyer").append("=").append(this.listTradeItemPotentialBuyer != null ? this.listTradeItemPotentialBuyer.toString() : null).append("\t");

        return sb.toString();
    }

    public TListBuyer(TListTradeItemInterestedBuyer listTradeItemInterestedBuyer,TListTradeItemPotentialBuyer listTradeItemPotentialBuyer){
        this.listTradeItemInterestedBuyer = listTradeItemInterestedBuyer;
        this.listTradeItemPotentialBuyer = listTradeItemPotentialBuyer;
    }


    /**
     * Does not call super.clone. It builds a fresh instance through the no-argument constructor
     * and the setters instead.
     */
    public TListBuyer clone(){
        TListBuyer clonedObject = new TListBuyer();

        clonedObject.setListTradeItemInterestedBuyer(this.listTradeItemInterestedBuyer != null ? this.listTradeItemInterestedBuyer.clone() : null);
        clonedObject.setListTradeItemPotentialBuyer(this.listTradeItemPotentialBuyer != null ? this.listTradeItemPotentialBuyer.clone() : null);

        return clonedObject;

    }
}
