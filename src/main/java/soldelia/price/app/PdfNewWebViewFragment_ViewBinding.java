/*
 * Looks up PdfNewWebViewFragment's web view and loading stub by id, casting each to the field's
 * type and failing at once if either is missing. unbind sets both fields to null and may be called
 * only once.
 */
package soldelia.price.app;

import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class PdfNewWebViewFragment_ViewBinding implements Unbinder
{
  private PdfNewWebViewFragment target;

  @UiThread
  public PdfNewWebViewFragment_ViewBinding(PdfNewWebViewFragment target, View source)
  {
    this.target = target;

    target.mWebView = Utils.castView(Utils.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'", WebView.class);
    target.mViewStub = Utils.castView(Utils.findRequiredView(source, R.id.viewStub, "field 'mViewStub'"), R.id.viewStub, "field 'mViewStub'", ViewStub.class);
  }

  @CallSuper
  public void unbind()
  {
    PdfNewWebViewFragment target = this.target;
    // Throws on a repeat call, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mViewStub = null;
  }
}
