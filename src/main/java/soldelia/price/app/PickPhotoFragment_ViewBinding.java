/*
 * Assigns PickPhotoFragment's grid, toolbar and progress view from the inflated layout, throwing
 * when an id is missing or the view has the wrong type. unbind nulls those fields and the stored
 * target, and a second call returns at once without touching anything.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class PickPhotoFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; null after the first unbind.
   */
  private PickPhotoFragment target;

  public PickPhotoFragment_ViewBinding(PickPhotoFragment target, View source) {
    this.target = target;
    target.mGridView = Utils.castView(Utils.findRequiredView(source, R.id.gvPhotos, "field 'mGridView'"), R.id.gvPhotos, "field 'mGridView'", GridView.class);
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progressView, "field 'mProgressView'");
  }

  @Override
  public void unbind() {
    PickPhotoFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.mGridView = null;
    target.mToolbar = null;
    target.mProgressView = null;
  }
}
