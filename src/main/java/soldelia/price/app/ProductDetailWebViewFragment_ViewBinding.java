/*
 * Connects ProductDetailWebViewFragment to its layout by filling its web view, footer, view stub
 * and progress fields. Clicks on the backward, forward and refresh views go to onBackWardClick,
 * onForwardClick and onRefreshClick. The three clickable views are also kept in this object, so
 * unbind can detach their listeners after clearing the fragment's fields.
 */
package soldelia.price.app;

import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;

import butterknife.Unbinder;

import soldelia.price.ui.HorizontalProgress;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProductDetailWebViewFragment_ViewBinding implements Unbinder {
  private ProductDetailWebViewFragment target;

  public View backwardView;

  public View forwardView;

  public View refreshView;

  public ProductDetailWebViewFragment_ViewBinding(final ProductDetailWebViewFragment target,
      View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.castView(Utils.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.loBackward, "field 'mIoBackward' and method 'onBackWardClick'");
    target.mIoBackward = view;
    backwardView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackWardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.loForward, "field 'mIoForward' and method 'onForwardClick'");
    target.mIoForward = view;
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForwardClick();
      }
    });
    target.mLoFooter = Utils.findRequiredView(source, R.id.loFooter, "field 'mLoFooter'");
    target.mViewStub = Utils.castView(Utils.findRequiredView(source, R.id.viewStub, "field 'mViewStub'"), R.id.viewStub, "field 'mViewStub'", ViewStub.class);
    target.mProgress = Utils.castView(Utils.findRequiredView(source, R.id.progress, "field 'mProgress'"), R.id.progress, "field 'mProgress'", HorizontalProgress.class);
    // The refresh view has no field on the fragment; only this binding keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.loRefresh, "method 'onRefreshClick'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefreshClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw.
    this.target = null;

    target.mWebView = null;
    target.mIoBackward = null;
    target.mIoForward = null;
    target.mLoFooter = null;
    target.mViewStub = null;
    target.mProgress = null;

    // Removing the listeners stops these views from calling into the fragment after unbinding.
    backwardView.setOnClickListener(null);
    backwardView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
