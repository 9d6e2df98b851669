/*
 * Looks up the required view with id imageView in the given source view and checks that it is a
 * FadeInImageView, then checks that the target holder is not null.
 */
package soldelia.price.listview_adapter;

import android.view.View;

import butterknife.Unbinder;

import java.util.Objects;

import soldelia.price.app.R;
import soldelia.price.ui.FadeInImageView;

import butterknife.internal.Utils;

public class TradeProductGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TradeProductGridAdapter$ViewHolder_ViewBinding(TradeProductGridAdapter.ViewHolder target, View source) {
    FadeInImageView imageView = Utils.castView(Utils.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'", FadeInImageView.class);
    // The holder has no field to receive the bound view
    Objects.requireNonNull(target);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
