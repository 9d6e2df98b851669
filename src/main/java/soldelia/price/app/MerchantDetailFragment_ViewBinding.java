/*
 * Wires the views of a merchant detail layout into fields of a MerchantDetailFragment by looking
 * each id up under a given root view and casting it to the field's type. All the work happens once
 * in the constructor. No listeners are attached and no reference to the target is kept, so unbind
 * has nothing to release. Butter Knife's findRequiredView throws an exception naming the field
 * when an id is missing from the layout, and castView throws when the view found is of another
 * type.
 */
package soldelia.price.app;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.ui.FadeInImageView;
import soldelia.price.ui.PagingListView;

public class MerchantDetailFragment_ViewBinding implements Unbinder {
  /**
   * Must be given the inflated root of the fragment's layout, because every lookup is relative to
   * source. The assignments overwrite whatever the fields held before.
   */
  public MerchantDetailFragment_ViewBinding(MerchantDetailFragment target, View source) {
    target.pagingListView = Utils.castView(Utils.findRequiredView(source, R.id.pagingListView, "field 'pagingListView'"), R.id.pagingListView, "field 'pagingListView'", PagingListView.class);
    target.mapContainer = Utils.castView(Utils.findRequiredView(source, R.id.mapContainer, "field 'mapContainer'"), R.id.mapContainer, "field 'mapContainer'", FrameLayout.class);
    target.mapPositioner = Utils.castView(Utils.findRequiredView(source, R.id.mapPositioner, "field 'mapPositioner'"), R.id.mapPositioner, "field 'mapPositioner'", FrameLayout.class);
    target.ivLogoSticky = Utils.castView(Utils.findRequiredView(source, R.id.ivLogoSticky, "field 'ivLogoSticky'"), R.id.ivLogoSticky, "field 'ivLogoSticky'", FadeInImageView.class);
    target.fakeToolbarTitle = Utils.castView(Utils.findRequiredView(source, R.id.fakeToolbarTitle, "field 'fakeToolbarTitle'"), R.id.fakeToolbarTitle, "field 'fakeToolbarTitle'", TextView.class);
    target.bigMapContainer = Utils.castView(Utils.findRequiredView(source, R.id.bigMapContainer, "field 'bigMapContainer'"), R.id.bigMapContainer, "field 'bigMapContainer'", RelativeLayout.class);
    target.fakeBranchCellContainer = Utils.castView(Utils.findRequiredView(source, R.id.fakeBranchCellContainer, "field 'fakeBranchCellContainer'"), R.id.fakeBranchCellContainer, "field 'fakeBranchCellContainer'", FrameLayout.class);
    // whiteMask, btnContact and loadingView are stored as plain View, so no cast is done and any
    // view type under these ids is accepted.
    target.whiteMask = Utils.findRequiredView(source, R.id.whiteMask, "field 'whiteMask'");
    target.btnContact = Utils.findRequiredView(source, R.id.btnContact, "field 'btnContact'");
    target.tvContact = Utils.castView(Utils.findRequiredView(source, R.id.tvContact, "field 'tvContact'"), R.id.tvContact, "field 'tvContact'", TextView.class);
    target.btnBack = Utils.castView(Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack'"), R.id.btnBack, "field 'btnBack'", ImageView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    // The field is named mViewStub but its view comes from the id viewStub. The quoted description
    // only appears in error messages.
    target.mViewStub = Utils.castView(Utils.findRequiredView(source, R.id.viewStub, "field 'mViewStub'"), R.id.viewStub, "field 'mViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    // No reference to the target is kept, so there is nothing to clear.
  }
}
