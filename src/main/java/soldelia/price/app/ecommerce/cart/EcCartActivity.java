/*
 * Hosts the cart screen: on first creation it shows the cart layout and adds one cart fragment to
 * the content container. Back presses go first to that fragment, then to the fragment back stack,
 * and only then close the activity. It also keeps a lazily built cache from view id to view, which
 * can be cleared.
 */
package soldelia.price.app.ecommerce.cart;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import soldelia.price.app.ecommerce.cart.EcCartFragment;
import soldelia.price.app.BackPressHandler;
import soldelia.price.app.BaseDaggerActivity;
import soldelia.price.app.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class EcCartActivity extends BaseDaggerActivity {
   /**
    * Maps view ids to views that were already looked up; stays null until the first lookup.
    */
   public HashMap cachedViews;

   @Override
   public View _$_findCachedViewById(int id) {
      if (this.cachedViews == null) {
         this.cachedViews = new HashMap();
      }

      // A null result from findViewById is stored as well, but get then returns null again, so
      // such ids are looked up again on every call.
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

   @Override
   public void onBackPressed() {
      // Only the fragment now in R.id.content is asked, and only when it implements
      // BackPressHandler; any other fragment counts as not handled.
      Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.content);
      boolean handled;
      if (fragment instanceof BackPressHandler) {
         handled = ((BackPressHandler)fragment).handleBackPress();
      } else {
         handled = false;
      }

      // Order matters: the fragment's handler runs first, then a back stack pop.
      // popBackStackImmediate returns false when there is nothing to pop, so finish runs only when
      // both steps decline.
      if (!handled && !this.getSupportFragmentManager().popBackStackImmediate()) {
         this.finish();
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_ec_cart);
      if (savedInstanceState == null) {
         FragmentManager supportFragmentManager = this.getSupportFragmentManager();
         FragmentTransaction transaction = supportFragmentManager.beginTransaction();
         // Added only on first creation; a state restore brings back the existing fragment.
         transaction.add(R.id.content, new EcCartFragment());
         transaction.commit();
      }
   }
}
