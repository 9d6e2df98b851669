/*
 * Connects the post form's layout to TradePostFragment. Required views are looked up by id, cast
 * where the field has a narrower type, and stored on the fragment. Clickable views get
 * DebouncingOnClickListener wrappers that call the matching fragment handler, and each one is also
 * kept in a field of this binding. The submit button is the only optional view: it is looked up
 * without the required check and wired only when present.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import soldelia.price.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TradePostFragment_ViewBinding implements Unbinder {
  /**
   * The views that carry click listeners, held here; unbind leaves them set.
   */
  public View btnCategory;
  public View tvAdditionalInfo;
  public View tvProductWarrantyDate;
  public View btnVideoLinkPreview;
  public View btnRemoveLinkedProduct;
  public View btnLinkedProduct;
  public View btnProductCondition;
  public View btnSubmit;

  /**
   * Each required lookup throws, with the quoted description in its message, when the id is absent
   * from source. The cast calls also throw when the view has another type.
   */
  public TradePostFragment_ViewBinding(final TradePostFragment target, View source) {
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTempFocusView = Utils.findRequiredView(source, R.id.tempFocusView, "field 'mTempFocusView'");
    View view;
    view = Utils.findRequiredView(source, R.id.btnCategory, "field 'mBtnCategory' and method 'onOpenCategory'");
    target.mBtnCategory = view;
    this.btnCategory = view;
    // The debouncing wrapper ignores further clicks on any wrapped view until its reset is posted
    // after the first one, so a quick double tap calls onOpenCategory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenCategory();
      }
    });
    target.mTvCategory = Utils.castView(Utils.findRequiredView(source, R.id.tvCategory, "field 'mTvCategory'"), R.id.tvCategory, "field 'mTvCategory'", TextView.class);
    target.mEtProductName = Utils.castView(Utils.findRequiredView(source, R.id.etProductName, "field 'mEtProductName'"), R.id.etProductName, "field 'mEtProductName'", EditText.class);
    target.mEtProductPrice = Utils.castView(Utils.findRequiredView(source, R.id.etProductPrice, "field 'mEtProductPrice'"), R.id.etProductPrice, "field 'mEtProductPrice'", EditText.class);
    target.mEtProductDesc = Utils.castView(Utils.findRequiredView(source, R.id.etProductDesc, "field 'mEtProductDesc'"), R.id.etProductDesc, "field 'mEtProductDesc'", EditText.class);
    target.mEtVideoLink = Utils.castView(Utils.findRequiredView(source, R.id.etVideoLink, "field 'mEtVideoLink'"), R.id.etVideoLink, "field 'mEtVideoLink'", EditText.class);
    // The same view is stored twice: cast to TextView on the fragment, and uncast on this binding
    // for its listener.
    view = Utils.findRequiredView(source, R.id.tvAdditionalInfo, "field 'mTvAdditionalInfo' and method 'onToggleAdditionalInfo'");
    target.mTvAdditionalInfo = Utils.castView(view, R.id.tvAdditionalInfo, "field 'mTvAdditionalInfo'", TextView.class);
    this.tvAdditionalInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleAdditionalInfo();
      }
    });
    // Fields typed as plain View, like this one and mLoSubmit, take the found view with no cast.
    target.mLoAdditionalInfo = Utils.findRequiredView(source, R.id.loAdditionalInfo, "field 'mLoAdditionalInfo'");
    target.mLoSubmit = Utils.findRequiredView(source, R.id.loSubmit, "field 'mLoSubmit'");
    // The photo row in the layout must be the TradePhotoRowView2 class, or the cast throws.
    target.mPhotoRowView = Utils.castView(Utils.findRequiredView(source, R.id.photoRow, "field 'mPhotoRowView'"), R.id.photoRow, "field 'mPhotoRowView'", TradePhotoRowView2.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progressView, "field 'mProgressView'");
    target.mTvLinkedProduct = Utils.castView(Utils.findRequiredView(source, R.id.tvLinkedProduct, "field 'mTvLinkedProduct'"), R.id.tvLinkedProduct, "field 'mTvLinkedProduct'", TextView.class);
    // These four lookups need Material TextInputLayout views in the layout.
    target.mTilProductName = Utils.castView(Utils.findRequiredView(source, R.id.tilProductName, "field 'mTilProductName'"), R.id.tilProductName, "field 'mTilProductName'", TextInputLayout.class);
    target.mTilProductPrice = Utils.castView(Utils.findRequiredView(source, R.id.tilProductPrice, "field 'mTilProductPrice'"), R.id.tilProductPrice, "field 'mTilProductPrice'", TextInputLayout.class);
    target.mTilProductDesc = Utils.castView(Utils.findRequiredView(source, R.id.tilProductDesc, "field 'mTilProductDesc'"), R.id.tilProductDesc, "field 'mTilProductDesc'", TextInputLayout.class);
    target.mTilVideoLink = Utils.castView(Utils.findRequiredView(source, R.id.tilVideoLink, "field 'mTilVideoLink'"), R.id.tilVideoLink, "field 'mTilVideoLink'", TextInputLayout.class);
    target.mScrollView = Utils.castView(Utils.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mLoInfo = Utils.findRequiredView(source, R.id.loInfo, "field 'mLoInfo'");
    target.mTvProductCondition = Utils.castView(Utils.findRequiredView(source, R.id.tvProductCondition, "field 'mTvProductCondition'"), R.id.tvProductCondition, "field 'mTvProductCondition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvProductWarrantyDate, "field 'mTvProductWarrantyDate' and method 'onOpenWarrantyDate'");
    target.mTvProductWarrantyDate = Utils.castView(view, R.id.tvProductWarrantyDate, "field 'mTvProductWarrantyDate'", TextView.class);
    this.tvProductWarrantyDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenWarrantyDate();
      }
    });
    target.mLoProductWarrantyDate = Utils.findRequiredView(source, R.id.loProductWarrantyDate, "field 'mLoProductWarrantyDate'");
    // The warranty switch must be an androidx SwitchCompat; a platform Switch in the layout fails
    // the cast.
    target.mSwProductWarranty = Utils.castView(Utils.findRequiredView(source, R.id.swProductWarranty, "field 'mSwProductWarranty'"), R.id.swProductWarranty, "field 'mSwProductWarranty'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.btnVideoLinkPreview, "field 'mBtnVideoLinkPreview' and method 'onOpenYoutubePreview'");
    target.mBtnVideoLinkPreview = view;
    this.btnVideoLinkPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenYoutubePreview();
      }
    });
    target.mTvPhotoError = Utils.findRequiredView(source, R.id.tvPhotoError, "field 'mTvPhotoError'");
    target.mCbAgree = Utils.castView(Utils.findRequiredView(source, R.id.cbAgree, "field 'mCbAgree'"), R.id.cbAgree, "field 'mCbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnRemoveLinkedProduct, "field 'mBtnRemoveLinkedProduct' and method 'onRemoveLinkedProduct'");
    target.mBtnRemoveLinkedProduct = view;
    this.btnRemoveLinkedProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveLinkedProduct();
      }
    });
    target.mTvTNCandPrivacy = Utils.castView(Utils.findRequiredView(source, R.id.tvTNCandPrivacy, "field 'mTvTNCandPrivacy'"), R.id.tvTNCandPrivacy, "field 'mTvTNCandPrivacy'", TextView.class);
    target.mTvPostDuration = Utils.castView(Utils.findRequiredView(source, R.id.tvPostDuration, "field 'mTvPostDuration'"), R.id.tvPostDuration, "field 'mTvPostDuration'", TextView.class);
    // This button and the condition button below get listeners only; the fragment has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.btnLinkedProduct, "method 'onOpenSearch'");
    this.btnLinkedProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnProductCondition, "method 'OnOpenCondition'");
    this.btnProductCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnOpenCondition();
      }
    });
    // Looked up without the required check, so a layout without btnSubmit still binds without
    // error, leaving btnSubmit null and no submit handler.
    view = source.findViewById(R.id.btnSubmit);
    if (view != null) {
      this.btnSubmit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSubmitForm();
        }
      });
    }
  }

  /**
   * Empty: no listener is removed and no field is cleared, so the fragment keeps its view
   * references.
   */
  @Override
  public void unbind() {
  }

}
