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

import w0.b.b_2;
import w0.b.c;

public class TradePostFragment_ViewBinding implements Unbinder {
  public View btnCategory;
  public View tvAdditionalInfo;
  public View tvProductWarrantyDate;
  public View btnVideoLinkPreview;
  public View btnRemoveLinkedProduct;
  public View btnLinkedProduct;
  public View btnProductCondition;
  public View btnSubmit;

  public TradePostFragment_ViewBinding(final TradePostFragment target, View source) {
    target.mToolbar = c.a(c.b(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTempFocusView = c.b(source, R.id.tempFocusView, "field 'mTempFocusView'");
    View view;
    // The description string names the field and handler that appear in the error when the view is
    // missing.
    view = c.b(source, R.id.btnCategory, "field 'mBtnCategory' and method 'onOpenCategory'");
    target.mBtnCategory = view;
    this.btnCategory = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onOpenCategory();
      }
    });
    target.mTvCategory = c.a(c.b(source, R.id.tvCategory, "field 'mTvCategory'"), R.id.tvCategory, "field 'mTvCategory'", TextView.class);
    target.mEtProductName = c.a(c.b(source, R.id.etProductName, "field 'mEtProductName'"), R.id.etProductName, "field 'mEtProductName'", EditText.class);
    target.mEtProductPrice = c.a(c.b(source, R.id.etProductPrice, "field 'mEtProductPrice'"), R.id.etProductPrice, "field 'mEtProductPrice'", EditText.class);
    target.mEtProductDesc = c.a(c.b(source, R.id.etProductDesc, "field 'mEtProductDesc'"), R.id.etProductDesc, "field 'mEtProductDesc'", EditText.class);
    target.mEtVideoLink = c.a(c.b(source, R.id.etVideoLink, "field 'mEtVideoLink'"), R.id.etVideoLink, "field 'mEtVideoLink'", EditText.class);
    view = c.b(source, R.id.tvAdditionalInfo, "field 'mTvAdditionalInfo' and method 'onToggleAdditionalInfo'");
    // Here the view must be a TextView for the field, yet the click listener is attached to the
    // raw view.
    target.mTvAdditionalInfo = c.a(view, R.id.tvAdditionalInfo, "field 'mTvAdditionalInfo'", TextView.class);
    this.tvAdditionalInfo = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onToggleAdditionalInfo();
      }
    });
    target.mLoAdditionalInfo = c.b(source, R.id.loAdditionalInfo, "field 'mLoAdditionalInfo'");
    target.mLoSubmit = c.b(source, R.id.loSubmit, "field 'mLoSubmit'");
    // The photo row layout entry has to be a TradePhotoRowView2, otherwise the cast check fails.
    target.mPhotoRowView = c.a(c.b(source, R.id.photoRow, "field 'mPhotoRowView'"), R.id.photoRow, "field 'mPhotoRowView'", TradePhotoRowView2.class);
    target.mProgressView = c.b(source, R.id.progressView, "field 'mProgressView'");
    target.mTvLinkedProduct = c.a(c.b(source, R.id.tvLinkedProduct, "field 'mTvLinkedProduct'"), R.id.tvLinkedProduct, "field 'mTvLinkedProduct'", TextView.class);
    target.mTilProductName = c.a(c.b(source, R.id.tilProductName, "field 'mTilProductName'"), R.id.tilProductName, "field 'mTilProductName'", TextInputLayout.class);
    target.mTilProductPrice = c.a(c.b(source, R.id.tilProductPrice, "field 'mTilProductPrice'"), R.id.tilProductPrice, "field 'mTilProductPrice'", TextInputLayout.class);
    target.mTilProductDesc = c.a(c.b(source, R.id.tilProductDesc, "field 'mTilProductDesc'"), R.id.tilProductDesc, "field 'mTilProductDesc'", TextInputLayout.class);
    target.mTilVideoLink = c.a(c.b(source, R.id.tilVideoLink, "field 'mTilVideoLink'"), R.id.tilVideoLink, "field 'mTilVideoLink'", TextInputLayout.class);
    target.mScrollView = c.a(c.b(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mLoInfo = c.b(source, R.id.loInfo, "field 'mLoInfo'");
    target.mTvProductCondition = c.a(c.b(source, R.id.tvProductCondition, "field 'mTvProductCondition'"), R.id.tvProductCondition, "field 'mTvProductCondition'", TextView.class);
    view = c.b(source, R.id.tvProductWarrantyDate, "field 'mTvProductWarrantyDate' and method 'onOpenWarrantyDate'");
    target.mTvProductWarrantyDate = c.a(view, R.id.tvProductWarrantyDate, "field 'mTvProductWarrantyDate'", TextView.class);
    this.tvProductWarrantyDate = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onOpenWarrantyDate();
      }
    });
    target.mLoProductWarrantyDate = c.b(source, R.id.loProductWarrantyDate, "field 'mLoProductWarrantyDate'");
    target.mSwProductWarranty = c.a(c.b(source, R.id.swProductWarranty, "field 'mSwProductWarranty'"), R.id.swProductWarranty, "field 'mSwProductWarranty'", SwitchCompat.class);
    view = c.b(source, R.id.btnVideoLinkPreview, "field 'mBtnVideoLinkPreview' and method 'onOpenYoutubePreview'");
    target.mBtnVideoLinkPreview = view;
    this.btnVideoLinkPreview = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onOpenYoutubePreview();
      }
    });
    target.mTvPhotoError = c.b(source, R.id.tvPhotoError, "field 'mTvPhotoError'");
    target.mCbAgree = c.a(c.b(source, R.id.cbAgree, "field 'mCbAgree'"), R.id.cbAgree, "field 'mCbAgree'", CheckBox.class);
    view = c.b(source, R.id.btnRemoveLinkedProduct, "field 'mBtnRemoveLinkedProduct' and method 'onRemoveLinkedProduct'");
    target.mBtnRemoveLinkedProduct = view;
    this.btnRemoveLinkedProduct = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onRemoveLinkedProduct();
      }
    });
    target.mTvTNCandPrivacy = c.a(c.b(source, R.id.tvTNCandPrivacy, "field 'mTvTNCandPrivacy'"), R.id.tvTNCandPrivacy, "field 'mTvTNCandPrivacy'", TextView.class);
    target.mTvPostDuration = c.a(c.b(source, R.id.tvPostDuration, "field 'mTvPostDuration'"), R.id.tvPostDuration, "field 'mTvPostDuration'", TextView.class);
    // Bound only for its click handler; the fragment keeps no field for it.
    view = c.b(source, R.id.btnLinkedProduct, "method 'onOpenSearch'");
    this.btnLinkedProduct = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onOpenSearch();
      }
    });
    // The handler name starts with a capital letter, and the binding calls it exactly as written.
    view = c.b(source, R.id.btnProductCondition, "method 'OnOpenCondition'");
    this.btnProductCondition = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.OnOpenCondition();
      }
    });
    // btnSubmit is optional: layouts without it skip the submit listener, while every other view
    // here is required.
    view = source.findViewById(R.id.btnSubmit);
    if (view != null) {
      this.btnSubmit = view;
      view.setOnClickListener(new b_2() {
        @Override
        public void a(View p0) {
          target.onSubmitForm();
        }
      });
    }
  }

  /**
   * Click listeners and fragment fields are never cleared, so they stay after the view is gone.
   */
  @Override
  public void unbind() {
  }

}
