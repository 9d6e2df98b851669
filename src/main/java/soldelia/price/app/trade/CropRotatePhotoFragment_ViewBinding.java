/*
 * Binds CropRotatePhotoFragment's toolbar and crop view from its inflated layout when
 * ButterKnife.bind runs. Each lookup throws if the id is missing or the view has another type.
 * unbind does nothing, so the fields keep their views.
 */
package soldelia.price.app.trade;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.theartofdev.edmodo.cropper.CropImageView;

import soldelia.price.app.R;

import butterknife.internal.Utils;

public class CropRotatePhotoFragment_ViewBinding implements Unbinder {
  public CropRotatePhotoFragment_ViewBinding(CropRotatePhotoFragment target, View source) {
    target.mCropImageView = Utils.castView(Utils.findRequiredView(source, R.id.cropImageView, "field 'mCropImageView'"), R.id.cropImageView, "field 'mCropImageView'", CropImageView.class);
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
  }
}
