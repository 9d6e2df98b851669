/*
 * Binds the error screen's views into an EcomErrorFragment. It looks up the toolbar, the message
 * text and two action views by id, stores them on the target, and sends clicks on the two action
 * views to onRePurchase and onRemoveBill. The action views are kept here so unbind can detach
 * their listeners.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EcomErrorFragment_ViewBinding implements Unbinder
{
  /**
   * Held only so unbind can clear the click listener; set to null by unbind.
   */
  public View rePurchaseView;
  public View removeBillView;

  public EcomErrorFragment_ViewBinding(final EcomErrorFragment target, View source)
  {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views breaks binding at once.
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvMsg = Utils.castView(Utils.findRequiredView(source, R.id.tvMsg, "field 'mTvMsg'"), R.id.tvMsg, "field 'mTvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRePurchase, "field 'mTvRePurchase' and method 'onRePurchase'");
    target.mTvRePurchase = view;
    this.rePurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onRePurchase(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRemoveBill, "field 'mTvRemoveBill' and method 'onRemoveBill'");
    target.mTvRemoveBill = Utils.castView(view, R.id.tvRemoveBill, "field 'mTvRemoveBill'", TextView.class);
    this.removeBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onRemoveBill(v);
      }
    });
  }
  
  public void unbind()
  {
    // The null checks make a second unbind call do nothing.
    if (this.rePurchaseView != null)
    {
      this.rePurchaseView.setOnClickListener(null);
      this.rePurchaseView = null;
    }
    if (this.removeBillView != null)
    {
      this.removeBillView.setOnClickListener(null);
      this.removeBillView = null;
    }
  }
}
