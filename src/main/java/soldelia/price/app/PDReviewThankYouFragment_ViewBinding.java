/*
 * Connects PDReviewThankYouFragment's toolbar and message fields to the inflated layout and routes
 * the register and leave taps to onRegister and onLeave through debouncing listeners. The
 * clickable views are kept so unbind can clear their listeners along with the fields; a second
 * unbind throws.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PDReviewThankYouFragment_ViewBinding implements Unbinder
{
  private PDReviewThankYouFragment target;

  public View registerView;

  public View leaveView;

  @UiThread
  public PDReviewThankYouFragment_ViewBinding(final PDReviewThankYouFragment target, View source)
  {
    this.target = target;

    View view;
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMessage = Utils.castView(Utils.findRequiredView(source, R.id.tvMessage, "field 'tvMessage'"), R.id.tvMessage, "field 'tvMessage'", TextView.class);
    // The register view is looked up only for its click handler, so the layout must contain it
    // even though no field holds it.
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'onRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onRegister(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLeave, "method 'onLeave'");
    leaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onLeave(v);
      }
    });
  }

  @CallSuper
  public void unbind()
  {
    PDReviewThankYouFragment target = this.target;
    // The cleared target marks the bindings as used up, so a repeat call fails fast instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvMessage = null;

    registerView.setOnClickListener(null);
    registerView = null;
    leaveView.setOnClickListener(null);
    leaveView = null;
  }
}
