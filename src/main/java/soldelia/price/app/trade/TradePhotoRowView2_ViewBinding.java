/*
 * Finds the view with id recyclerView in the inflated row and stores it in the row's field. It
 * throws, with the quoted field name in the message, if the id is missing or the view is not a
 * RecyclerView.
 */
package soldelia.price.app.trade;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import soldelia.price.app.R;

import butterknife.internal.Utils;

public class TradePhotoRowView2_ViewBinding implements Unbinder {
  public TradePhotoRowView2_ViewBinding(TradePhotoRowView2 target, View source) {
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView,
        "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Empty, so the row keeps its reference after unbinding.
   */
  @Override
  public void unbind() {
  }
}
