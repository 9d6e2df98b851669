/*
 * Binds the pager, indicator and favourite icon into a PDBannersViewHolder and routes taps on the
 * icon to onImgFavClicked, keeping the holder and the icon view for unbinding.
 */
package soldelia.price.app.productDetail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator;

import soldelia.price.app.R;

public class PDBannersViewHolder_ViewBinding implements Unbinder {

    public View viewImgFav;

    public PDBannersViewHolder_ViewBinding(
         PDBannersViewHolder target,
         View view
    ) {
        this.target = target;
        target.viewPager = Utils.castView(Utils.findRequiredView(view, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'", LoopingViewPager.class);
        target.indicator = Utils.castView(Utils.findRequiredView(view, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'", CustomShapePagerIndicator.class);
        // The description names both the field and the method, so a layout without imgFav reports
        // both uses in its error.
        View imgFav = Utils.findRequiredView(view, R.id.imgFav, "field 'imgFav' and method 'onImgFavClicked'");
        target.imgFav = Utils.castView(imgFav, R.id.imgFav, "field 'imgFav'", ImageView.class);
        this.viewImgFav = imgFav;
        // DebouncingOnClickListener drops a repeat click that lands before the previous one has
        // cleared, so a quick double tap sends one toggle.
        imgFav.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onImgFavClicked(view);
            }

        });
    }


    private PDBannersViewHolder target;

    /** Clears the bound views once; a second call throws. */
    @Override
    public void unbind() {
        PDBannersViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only the three view fields are nulled; the icon's click listener and viewImgFav stay as
        // they are after unbind.
        this.target = null;
        target.imgFav = null;
        target.indicator = null;
        target.viewPager = null;
    }
}
