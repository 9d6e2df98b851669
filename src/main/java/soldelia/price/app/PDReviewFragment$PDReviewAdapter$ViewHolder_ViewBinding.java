/*
 * Fills the review row holder's fields by finding each child of the row view by id, casting it to
 * the field's type, and storing it on the holder. The constructor expects the inflated review row
 * layout: each lookup is required, so a missing id fails at once with a message naming the field
 * instead of leaving it null. unbind nulls every field again and clears the stored target first,
 * so it may run only once per binding and a second call throws IllegalStateException.
 */
package soldelia.price.app;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.ui.StarControl;

import butterknife.internal.Utils;

public class PDReviewFragment$PDReviewAdapter$ViewHolder_ViewBinding implements Unbinder {

    private PDReviewFragment.PDReviewAdapter.ViewHolder target;

    @UiThread
    public PDReviewFragment$PDReviewAdapter$ViewHolder_ViewBinding(PDReviewFragment.PDReviewAdapter.ViewHolder target, View source) {

        this.target = target;

        // The quoted description is what the failure message uses to name the field if the id is
        // absent or of the wrong view type.
        target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.starControl = Utils.findRequiredViewAsType(source, R.id.starControl, "field 'starControl'", StarControl.class);
        target.imgGd = Utils.findRequiredViewAsType(source, R.id.imgGd, "field 'imgGd'", ImageView.class);
        target.imgBad = Utils.findRequiredViewAsType(source, R.id.imgBad, "field 'imgBad'", ImageView.class);
        target.tvGd = Utils.findRequiredViewAsType(source, R.id.tvGd, "field 'tvGd'", TextView.class);
        target.tvBad = Utils.findRequiredViewAsType(source, R.id.tvBad, "field 'tvBad'", TextView.class);
        target.imgMore = Utils.findRequiredViewAsType(source, R.id.imgMore, "field 'imgMore'", ImageView.class);
        // The four layout containers are bound as plain View, so no type cast is checked for them,
        // only their presence.
        target.loMore = Utils.findRequiredView(source, R.id.loMore, "field 'loMore'");
        target.loGd = Utils.findRequiredView(source, R.id.loGd, "field 'loGd'");
        target.loBad = Utils.findRequiredView(source, R.id.loBad, "field 'loBad'");
        target.loComment = Utils.findRequiredView(source, R.id.loComment, "field 'loComment'");
        target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tvExpand, "field 'tvExpand'", TextView.class);
    }

    @Override
    public void unbind() {

        PDReviewFragment.PDReviewAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Every field bound in the constructor is nulled below, so the holder keeps no views after
        // unbinding.
        this.target = null;

        target.imgUser = null;
        target.tvUser = null;
        target.tvDate = null;
        target.starControl = null;
        target.imgGd = null;
        target.imgBad = null;
        target.tvGd = null;
        target.tvBad = null;
        target.imgMore = null;
        target.loMore = null;
        target.loGd = null;
        target.loBad = null;
        target.loComment = null;
        target.tvExpand = null;
    }
}
