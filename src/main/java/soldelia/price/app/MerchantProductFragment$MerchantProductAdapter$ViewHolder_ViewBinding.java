/*
 * Fills the fields of a product row ViewHolder with the views of an inflated row. ButterKnife.bind
 * in the ViewHolder constructor finds this class by the holder's class name and calls its
 * constructor. Every lookup is required: Utils.findRequiredView throws when an id is missing from
 * the row. Utils.castView throws when a typed field's view is not an ImageView, TextView or
 * PriceView as declared.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.ui.PriceView;

import butterknife.internal.Utils;

/**
 * Implements Unbinder so that ButterKnife.bind has an object to return for the holder.
 */
public class MerchantProductFragment$MerchantProductAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * target is the holder being filled and source is the row's root view. The quoted field names
     * appear in the exception message when a view is missing or has the wrong type.
     */
    public MerchantProductFragment$MerchantProductAdapter$ViewHolder_ViewBinding(MerchantProductFragment.MerchantProductAdapter.ViewHolder target, View source) {
        // itemView, the layout containers, the up-tag views and btnMore are declared as plain
        // View, so they are looked up but not cast.
        target.itemView = Utils.findRequiredView(source, R.id.itemView, "field 'itemView'");
        // The cast checks the found view against ImageView before assigning it, so a different
        // widget under this id fails at bind time rather than later.
        target.imgCover = (ImageView) Utils.castView(Utils.findRequiredView(source, R.id.imgCover, "field 'imgCover'"), R.id.imgCover, "field 'imgCover'", ImageView.class);
        target.tvProductName = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tvProductName, "field 'tvProductName'"), R.id.tvProductName, "field 'tvProductName'", TextView.class);
        target.loPvHong = Utils.findRequiredView(source, R.id.loPvHong, "field 'loPvHong'");
        target.pvHong = (PriceView) Utils.castView(Utils.findRequiredView(source, R.id.pvHong, "field 'pvHong'"), R.id.pvHong, "field 'pvHong'", PriceView.class);
        target.loOriginalPriceHong = Utils.findRequiredView(source, R.id.loOriginalPriceHong, "field 'loOriginalPriceHong'");
        target.pvOriginalPriceHong = (PriceView) Utils.castView(Utils.findRequiredView(source, R.id.pvOriginalPriceHong, "field 'pvOriginalPriceHong'"), R.id.pvOriginalPriceHong, "field 'pvOriginalPriceHong'", PriceView.class);
        target.loPvWater = Utils.findRequiredView(source, R.id.loPvWater, "field 'loPvWater'");
        target.pvWater = (PriceView) Utils.castView(Utils.findRequiredView(source, R.id.pvWater, "field 'pvWater'"), R.id.pvWater, "field 'pvWater'", PriceView.class);
        target.imgUpTagHong = Utils.findRequiredView(source, R.id.imgUpTagHong, "field 'imgUpTagHong'");
        target.imgUpTagWater = Utils.findRequiredView(source, R.id.imgUpTagWater, "field 'imgUpTagWater'");
        target.imgPriceLabelHong = (ImageView) Utils.castView(Utils.findRequiredView(source, R.id.imgPriceLabelHong, "field 'imgPriceLabelHong'"), R.id.imgPriceLabelHong, "field 'imgPriceLabelHong'", ImageView.class);
        target.imgPriceLabelWater = (ImageView) Utils.castView(Utils.findRequiredView(source, R.id.imgPriceLabelWater, "field 'imgPriceLabelWater'"), R.id.imgPriceLabelWater, "field 'imgPriceLabelWater'", ImageView.class);
        target.loOriginalPriceWater = Utils.findRequiredView(source, R.id.loOriginalPriceWater, "field 'loOriginalPriceWater'");
        target.pvOriginalPriceWater = (PriceView) Utils.castView(Utils.findRequiredView(source, R.id.pvOriginalPriceWater, "field 'pvOriginalPriceWater'"), R.id.pvOriginalPriceWater, "field 'pvOriginalPriceWater'", PriceView.class);
        // btnMore is the anchor for the popup menu that ProductMenuClickListener shows.
        target.btnMore = Utils.findRequiredView(source, R.id.btnMore, "field 'btnMore'");
    }

    public void unbind() {
    }
}
