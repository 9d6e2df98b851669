/*
 * Hosts the checkout screen around one checkout fragment, which is kept in a field for later use.
 * On first creation the fragment gets its arguments from two intent extras; after a restore the
 * recreated fragment is reused instead. Activity results go on to the fragment's view model. Back
 * presses ask for confirmation, and on confirm the view model's delete runs before the activity
 * finishes. A touch that starts outside the focused text field clears its focus and hides the soft
 * keyboard.
 */
package soldelia.price.app.ecommerce.checkout;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import soldelia.price.app.ecommerce.checkout.EcCheckoutFragment;
import soldelia.price.app.ecommerce.checkout.EcCheckoutViewModel;
import soldelia.price.util.AppStrings;

import java.util.HashMap;

import javax.inject.Inject;

import soldelia.price.app.BaseDaggerActivity;
import soldelia.price.app.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

public final class EcCheckoutActivity extends BaseDaggerActivity {
   public static final String className = EcCheckoutActivity.class.getCanonicalName();
   /**
    * Set in onCreate, either to the restored fragment or to a new one; read by onActivityResult
    * and by the back-press dialog, which both allow for null.
    */
   public EcCheckoutFragment checkoutFragment;
   @Inject
   public ViewModelProvider.Factory viewModelFactory;
   public HashMap cachedViews;

   @Override
   public View _$_findCachedViewById(int id) {
      if (this.cachedViews == null) {
         this.cachedViews = new HashMap();
      }

      View cached = (View)this.cachedViews.get(id);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(id);
         this.cachedViews.put(id, view);
      }

      return view;
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      HashMap views = this.cachedViews;
      if (views != null) {
         views.clear();
      }

   }

   // Touching outside the focused text field clears its focus and hides the keyboard.
   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      // Action 0 is MotionEvent.ACTION_DOWN, so only the start of a gesture is checked, not moves
      // or lifts.
      if (event != null && event.getAction() == 0) {
         View focused = this.getCurrentFocus();
         if (focused instanceof EditText) {
            Rect rect = new Rect();
            focused.getGlobalVisibleRect(rect);
            // Raw screen coordinates are checked against the field's global visible rectangle; a
            // touch inside the field leaves its focus and the keyboard alone.
            if (!rect.contains((int)event.getRawX(), (int)event.getRawY())) {
               focused.clearFocus();
               Object service = this.getSystemService("input_method");
               // If the service is missing or not an InputMethodManager, the null result means the
               // keyboard is not hidden, but focus has already been cleared.
               InputMethodManager inputMethodManager = (InputMethodManager)(service instanceof InputMethodManager ? service : null);
               if (inputMethodManager != null) {
                  inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
               }
            }
         }
      }

      // The event is always passed on, so the touched view still receives the tap.
      return super.dispatchTouchEvent(event);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      EcCheckoutFragment fragment = this.checkoutFragment;
      // Results that arrive while the fragment is not attached are dropped, because its view model
      // field is read directly.
      if (fragment != null && fragment.isAdded()) {
         fragment.mViewModel.onActivityResult(requestCode, resultCode, data);
      }

   }

   @Override
   public void onBackPressed() {
      (new AlertDialog.Builder(this)).setMessage(this.getString(R.string.pr_outlet_order_leave_message)).setPositiveButton(R.string.pr_general_confirm, new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            EcCheckoutFragment owner = EcCheckoutActivity.this.checkoutFragment;
            if (owner != null) {
               // The same view model the fragment got (default key, the fragment's store).
               new ViewModelProvider(owner, EcCheckoutActivity.this.viewModelFactory).get(EcCheckoutViewModel.class).delete();
            }

            // The activity finishes on confirm even when no fragment is set and delete was
            // skipped.
            EcCheckoutActivity.this.finish();
         }
      }).setNegativeButton(R.string.pr_general_cancel, null).show();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_ec_checkout);
      // On restore the fragment manager has already recreated the fragment in R.id.content;
      // keeping it and returning stops a second fragment being added. If none is found, a new one
      // is created below.
      if (savedInstanceState != null) {
         Object restored = this.getSupportFragmentManager().findFragmentById(R.id.content);
         if (restored instanceof EcCheckoutFragment) {
            this.checkoutFragment = (EcCheckoutFragment)restored;
            return;
         }
      }
      EcCheckoutFragment fragment = new EcCheckoutFragment();
      Bundle arguments = new Bundle();
      // Extras are copied into arguments under different keys; a missing extra becomes a null
      // argument value.
      arguments.putString("ec_parent_session_hash", this.getIntent().getStringExtra("extra_parent_session"));
      arguments.putString("ec_from_parent", this.getIntent().getStringExtra("extra_from_parent"));
      fragment.setArguments(arguments);
      FragmentManager supportFragmentManager = this.getSupportFragmentManager();
      FragmentTransaction transaction = supportFragmentManager.beginTransaction();
      transaction.add(R.id.content, fragment);
      transaction.commit();
      // The reference is kept right after commit, which runs later, so the fragment may not be
      // added yet; onActivityResult checks isAdded for that reason.
      this.checkoutFragment = fragment;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      String imageBaseUrl = AppStrings.IMAGE_BASE_URL;
   }
}
