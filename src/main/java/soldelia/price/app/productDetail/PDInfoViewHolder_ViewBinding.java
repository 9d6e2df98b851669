/*
 * Fills every bound view field of a PDInfoViewHolder from its item view and keeps the holder, so
 * unbind can null all of them again. Each lookup is required, so a layout lacking any of these ids
 * fails at bind time rather than later with a null field. Typed fields go through castView, which
 * checks the found view's class; fields declared as plain View skip that step.
 */
package soldelia.price.app.productDetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;
import soldelia.price.ui.PriceRangeViewGroup;
import soldelia.price.ui.StarControl;
import soldelia.price.view.FortressPriceView;
import soldelia.price.view.TheClubPriceView;

public class PDInfoViewHolder_ViewBinding implements Unbinder {

    public PDInfoViewHolder_ViewBinding(
         PDInfoViewHolder target,
         View view
    ) {
        // Stored first so unbind can reach the holder later.
        this.target = target;
        target.tvProductName = Utils.castView(Utils.findRequiredView(view, R.id.tvProductName, "field 'tvProductName'"), R.id.tvProductName, "field 'tvProductName'", TextView.class);
        target.tvDescription = Utils.castView(Utils.findRequiredView(view, R.id.tvDescription, "field 'tvDescription'"), R.id.tvDescription, "field 'tvDescription'", TextView.class);
        // wrapperCategory only needs to be a ViewGroup, so any container class in the layout
        // works.
        target.wrapperCategory = Utils.castView(Utils.findRequiredView(view, R.id.wrapperCategory, "field 'wrapperCategory'"), R.id.wrapperCategory, "field 'wrapperCategory'", ViewGroup.class);
        target.pvGroup = Utils.castView(Utils.findRequiredView(view, R.id.pvGroup, "field 'pvGroup'"), R.id.pvGroup, "field 'pvGroup'", PriceRangeViewGroup.class);
        // btnPriceHistory is looked up only for its field; no click handler is attached here, and
        // the same holds for btnAvgRating.
        target.btnPriceHistory = Utils.findRequiredView(view, R.id.btnPriceHistory, "field 'btnPriceHistory'");
        target.tvProductSpec = Utils.castView(Utils.findRequiredView(view, R.id.tvProductSpec, "field 'tvProductSpec'"), R.id.tvProductSpec, "field 'tvProductSpec'", TextView.class);
        target.tvAvgRating = Utils.castView(Utils.findRequiredView(view, R.id.tvAvgRating, "field 'tvAvgRating'"), R.id.tvAvgRating, "field 'tvAvgRating'", TextView.class);
        target.btnAvgRating = Utils.findRequiredView(view, R.id.btnAvgRating, "field 'btnAvgRating'");
        target.starControl = Utils.castView(Utils.findRequiredView(view, R.id.starControl, "field 'starControl'"), R.id.starControl, "field 'starControl'", StarControl.class);
        // The wrappers loRating, loTheClub and loFortress stay plain View because bindData only
        // toggles their visibility.
        target.loRating = Utils.findRequiredView(view, R.id.loRating, "field 'loRating'");
        target.loTheClub = Utils.findRequiredView(view, R.id.loTheClub, "field 'loTheClub'");
        target.loFortress = Utils.findRequiredView(view, R.id.loFortress, "field 'loFortress'");
        // The price views must be these custom classes or subclasses; a different view type under
        // the same id makes castView throw with the field name in its message.
        target.theClubPriceView = Utils.castView(Utils.findRequiredView(view, R.id.theClubPriceView, "field 'theClubPriceView'"), R.id.theClubPriceView, "field 'theClubPriceView'", TheClubPriceView.class);
        target.fortressPriceView = Utils.castView(Utils.findRequiredView(view, R.id.fortressPriceView, "field 'fortressPriceView'"), R.id.fortressPriceView, "field 'fortressPriceView'", FortressPriceView.class);
        target.tvFortressDiscount = Utils.castView(Utils.findRequiredView(view, R.id.tvFortressDiscount, "field 'tvFortressDiscount'"), R.id.tvFortressDiscount, "field 'tvFortressDiscount'", TextView.class);
        target.loTheClubRemarks = Utils.findRequiredView(view, R.id.loTheClubRemarks, "field 'loTheClubRemarks'");
        target.tvTheClubRemarks = Utils.castView(Utils.findRequiredView(view, R.id.tvTheClubRemarks, "field 'tvTheClubRemarks'"), R.id.tvTheClubRemarks, "field 'tvTheClubRemarks'", TextView.class);
        target.loFortressRemarks = Utils.findRequiredView(view, R.id.loFortressRemarks, "field 'loFortressRemarks'");
        target.tvFortressRemarks = Utils.castView(Utils.findRequiredView(view, R.id.tvFortressRemarks, "field 'tvFortressRemarks'"), R.id.tvFortressRemarks, "field 'tvFortressRemarks'", TextView.class);
        // The field tvFortressTitle maps to the id fortressTitle, so the names differ here;
        // renaming either side must keep this pair in step.
        target.tvFortressTitle = Utils.castView(Utils.findRequiredView(view, R.id.fortressTitle, "field 'tvFortressTitle'"), R.id.fortressTitle, "field 'tvFortressTitle'", TextView.class);
        target.imgSpecialIcon = Utils.castView(Utils.findRequiredView(view, R.id.imgSpecialIcon, "field 'imgSpecialIcon'"), R.id.imgSpecialIcon, "field 'imgSpecialIcon'", ImageView.class);
        target.imgCampaignIcon = Utils.castView(Utils.findRequiredView(view, R.id.imgCampaignIcon, "field 'imgCampaignIcon'"), R.id.imgCampaignIcon, "field 'imgCampaignIcon'", ImageView.class);
    }


    private PDInfoViewHolder target;

    /** Clears the bound views once; a second call throws. */
    @Override
    public void unbind() {
        PDInfoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulls all 22 view fields, sorted by name rather than in binding order, so the holder no
        // longer references the views; a view field added to the holder needs a line both here and
        // in the constructor.
        target.btnAvgRating = null;
        target.btnPriceHistory = null;
        target.fortressPriceView = null;
        target.imgCampaignIcon = null;
        target.imgSpecialIcon = null;
        target.loFortress = null;
        target.loFortressRemarks = null;
        target.loRating = null;
        target.loTheClub = null;
        target.loTheClubRemarks = null;
        target.pvGroup = null;
        target.starControl = null;
        target.theClubPriceView = null;
        target.tvAvgRating = null;
        target.tvDescription = null;
        target.tvFortressDiscount = null;
        target.tvFortressRemarks = null;
        target.tvFortressTitle = null;
        target.tvProductName = null;
        target.tvProductSpec = null;
        target.tvTheClubRemarks = null;
        target.wrapperCategory = null;
    }
}
