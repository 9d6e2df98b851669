/*
 * Wires one photo cell's child views into a PhotoVH holder. Each field is looked up by id in the
 * cell view, and the ImageView, TextView and FrameLayout ones are also cast to that type. A
 * missing id or a view of another type makes the lookup throw, with the quoted field name in its
 * message.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.app.R;

import butterknife.internal.Utils;

public class TradePhotoRowView2$PhotoVH_ViewBinding implements Unbinder {
  public TradePhotoRowView2$PhotoVH_ViewBinding(TradePhotoRowView2.PhotoVH target, View source) {
    target.imageView = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'imageView'"), R.id.image, "field 'imageView'", ImageView.class);
    target.tvDesc = Utils.castView(Utils.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'"), R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.btnAdd = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd'");
    target.btnRemove = Utils.findRequiredView(source, R.id.btnRemove, "field 'btnRemove'");
    target.frame = Utils.castView(Utils.findRequiredView(source, R.id.frame, "field 'frame'"), R.id.frame, "field 'frame'", FrameLayout.class);
    target.progressView = Utils.findRequiredView(source, R.id.progressView, "field 'progressView'");
  }

  /**
   * Does nothing, so the holder keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
