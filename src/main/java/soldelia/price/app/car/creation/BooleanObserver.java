/*
 * One Observer class serves six Boolean LiveData streams of CarCreationActivity, with $kind
 * choosing the reaction. The activity builds an instance per stream: 0 is finishObserver, 1
 * statusBarObserver, 2 progressObserver, 3 finishIdentityObserver, 4 closeNavigateObserver and 5
 * showContentObserver. Depending on the kind, a value closes the activity, toggles a view,
 * navigates onward or pushes a form section fragment. target must be the CarCreationActivity,
 * because every branch casts it.
 */
package soldelia.price.app.car.creation;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import soldelia.price.app.AppNavigator;
import soldelia.price.app.car.creation.FormSectionFragment;
import soldelia.price.app.car.creation.FormNavigator;

import soldelia.price.app.R;

public final class BooleanObserver<T> implements Observer {
   // Selects which of the activity's boolean LiveData this observer handles.
   public final int $kind;
   public final Object target;

   @Override
   public final void onChanged(Object value) {
      // A null value is ignored by every branch, so clearing a stream to null never triggers
      // anything.
      Boolean flag = (Boolean) value;
      switch (this.$kind) {
         case 0:
            // This branch reacts only to true, so posting false leaves the activity open.
            if (flag != null && flag) {
               ((CarCreationActivity) this.target).supportFinishAfterTransition();
            }
            return;
         case 1:
            if (flag != null) {
               LinearLayout loStatusBar = (LinearLayout) ((CarCreationActivity) this.target)
                       ._$_findCachedViewById(R.id.loStatusBar);
               // GONE rather than INVISIBLE, so the hidden status bar takes no layout space.
               loStatusBar.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
            return;
         case 2:
            if (flag != null) {
               View progressView = ((CarCreationActivity) this.target)._$_findCachedViewById(R.id.progressView);
               progressView.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
            return;
         case 3:
            // The activity finishes first and then asks the navigator to go on from this activity,
            // with "identity" as the second argument.
            if (flag != null && flag) {
               ((CarCreationActivity) this.target).supportFinishAfterTransition();
               CarCreationActivity activity = (CarCreationActivity) this.target;
               AppNavigator navigator = activity.navigator;
               AppNavigator.navigate$default(navigator, activity, "identity", null, 4);
            }
            return;
         case 4:
            if (flag != null && flag) {
               ((CarCreationActivity) this.target).supportFinishAfterTransition();
               CarCreationActivity activity = (CarCreationActivity) this.target;
               AppNavigator navigator = activity.navigator;
               AppNavigator.navigate$default(navigator, activity, null, null, 6);
            }
            return;
         case 5:
            // Unlike the finishing kinds, any non-null value opens a section here, false included.
            if (flag != null) {
               FormNavigator formNavigator = ((CarCreationActivity) this.target).formNavigator;
               FragmentManager fm = formNavigator.fragmentManager;
               FragmentTransaction transaction = fm.beginTransaction();
               // The first two animations play on push and the last two on pop, so going back
               // slides the opposite way.
               transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                       android.R.anim.slide_in_left, android.R.anim.slide_out_right);
               Fragment fragment = new FormSectionFragment();
               fragment.setArguments(new Bundle());
               transaction.replace(R.id.content, fragment, null);
               // The section goes on the back stack, so the activity's onBackPressed pops it
               // before considering quitting.
               transaction.addToBackStack(null);
               transaction.commit();
            }
            return;
         default:
            throw null;
      }
   }

   public BooleanObserver(int kind, Object target) {
      this.$kind = kind;
      this.target = target;
   }
}
