/*
 * A ConstraintLayout that inflates a delivery-remarks layout into itself, with one title and one
 * description text view. setRemarks fills both views, which are found through a lazily built
 * id-to-view cache.
 */
package soldelia.price.app.ecommerce.checkout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import soldelia.price.app.R;

public final class EcCheckoutDeliveryRemarksHelper extends ConstraintLayout {
   public HashMap cachedViews;

   public EcCheckoutDeliveryRemarksHelper(Context context, AttributeSet attrs) {
      // Delegates with a default style attribute of 0, which is the constructor that inflates the
      // layout.
      this(context, attrs, 0);
   }

   public View findCachedViewById(int id) {
      if (this.cachedViews == null) {
         this.cachedViews = new HashMap();
      }

      View cached = (View)this.cachedViews.get(id);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(id);
         this.cachedViews.put(id, view);
      }

      return view;
   }

   public final void setRemarks(String title, String description) {
      TextView titleView = (TextView)this.findCachedViewById(R.id.cell_view_ecom_delivery_remarks_item_title);
      // A null title is shown as empty text; an empty title gives the same result.
      titleView.setText(title == null || title.length() == 0 ? "" : title);
      TextView descriptionView = (TextView)this.findCachedViewById(R.id.cell_view_ecom_delivery_remarks_item_description);
      descriptionView.setText(description == null || description.length() == 0 ? "" : description);
   }

   public EcCheckoutDeliveryRemarksHelper(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Passing this as the root attaches the inflated children to this view, so the ids that
      // setRemarks looks up are found among its descendants.
      View.inflate(this.getContext(), R.layout.cell_view_ecom_delivery_remarks_item, this);
   }
}
