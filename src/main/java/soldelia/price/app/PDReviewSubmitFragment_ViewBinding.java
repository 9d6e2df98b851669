/*
 * Connects PDReviewSubmitFragment's widget fields and handlers to the inflated layout. The
 * constructor looks up each required id in source and casts the view to the field's type, failing
 * at once with the field or method in the message if a view is missing or has the wrong type. It
 * hooks the switch's check changes to onSwitchChange, and the submit and pen taps to onSubmit and
 * onPenClick. It keeps the views that carry listeners so unbind can detach them. unbind clears
 * every field and listener, and it may be called only once.
 */
package soldelia.price.app;

import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import soldelia.price.ui.StarControl;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PDReviewSubmitFragment_ViewBinding implements Unbinder
{
  private PDReviewSubmitFragment target;

  /**
   * Kept only so unbind can remove the check listener; penView and submitView below do the same
   * for their click listeners.
   */
  public View switchCompatView;

  public View penView;

  public View submitView;

  @UiThread
  public PDReviewSubmitFragment_ViewBinding(final PDReviewSubmitFragment target, View source)
  {
    this.target = target;

    View view;
    target.tvProduct = Utils.castView(Utils.findRequiredView(source, R.id.tvProduct, "field 'tvProduct'"), R.id.tvProduct, "field 'tvProduct'", TextView.class);
    target.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.starControl = Utils.castView(Utils.findRequiredView(source, R.id.starControl, "field 'starControl'"), R.id.starControl, "field 'starControl'", StarControl.class);
    target.etComment = Utils.castView(Utils.findRequiredView(source, R.id.etComment, "field 'etComment'"), R.id.etComment, "field 'etComment'", EditText.class);
    // One lookup serves both the field and the handler, so the id must exist even though the
    // fragment's code also relies on it for onSwitchChange.
    view = Utils.findRequiredView(source, R.id.switchCompat, "field 'switchCompat' and method 'onSwitchChange'");
    target.switchCompat = Utils.castView(view, R.id.switchCompat, "field 'switchCompat'", SwitchCompat.class);
    // The listener fires on every checked-state change, including the programmatic setChecked in
    // refreshViews, not only on user taps.
    switchCompatView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
        target.onSwitchChange(buttonView, isChecked);
      }
    });
    target.etUserName = Utils.castView(Utils.findRequiredView(source, R.id.etUserName, "field 'etUserName'"), R.id.etUserName, "field 'etUserName'", EditText.class);
    target.tvUserTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvUserTitle, "field 'tvUserTitle'"), R.id.tvUserTitle, "field 'tvUserTitle'", TextView.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewStub = Utils.castView(Utils.findRequiredView(source, R.id.viewStub, "field 'mViewStub'"), R.id.viewStub, "field 'mViewStub'", ViewStub.class);
    target.mViewStubWhiteBg = Utils.castView(Utils.findRequiredView(source, R.id.viewStubWhiteBg, "field 'mViewStubWhiteBg'"), R.id.viewStubWhiteBg, "field 'mViewStubWhiteBg'", ViewStub.class);
    target.tvStarTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvStarTitle, "field 'tvStarTitle'"), R.id.tvStarTitle, "field 'tvStarTitle'", TextView.class);
    target.imgAvatar = Utils.castView(Utils.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'"), R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    target.tvCaption = Utils.castView(Utils.findRequiredView(source, R.id.tvCaption, "field 'tvCaption'"), R.id.tvCaption, "field 'tvCaption'", TextView.class);
    target.tvMemberName = Utils.castView(Utils.findRequiredView(source, R.id.tvMemberName, "field 'tvMemberName'"), R.id.tvMemberName, "field 'tvMemberName'", TextView.class);
    target.loGuest = Utils.findRequiredView(source, R.id.loGuest, "field 'loGuest'");
    target.loMember = Utils.findRequiredView(source, R.id.loMember, "field 'loMember'");
    target.loParent = Utils.findRequiredView(source, R.id.loParent, "field 'loParent'");
    // No field holds the submit button; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onSubmit'");
    submitView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap opens one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onSubmit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPen, "method 'onPenClick'");
    penView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onPenClick(v);
      }
    });
  }

  @CallSuper
  public void unbind()
  {
    PDReviewSubmitFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProduct = null;
    target.scrollView = null;
    target.starControl = null;
    target.etComment = null;
    target.switchCompat = null;
    target.etUserName = null;
    target.tvUserTitle = null;
    target.toolbar = null;
    target.mViewStub = null;
    target.mViewStubWhiteBg = null;
    target.tvStarTitle = null;
    target.imgAvatar = null;
    target.tvCaption = null;
    target.tvMemberName = null;
    target.loGuest = null;
    target.loMember = null;
    // Nulling the fields after unbind means any later use of a widget in the fragment fails with a
    // NullPointerException.
    target.loParent = null;

    ((CompoundButton)switchCompatView).setOnCheckedChangeListener(null);
    switchCompatView = null;
    // Listeners are removed so the views no longer reference a fragment whose bindings are gone.
    submitView.setOnClickListener(null);
    submitView = null;
    penView.setOnClickListener(null);
    penView = null;
  }
}
