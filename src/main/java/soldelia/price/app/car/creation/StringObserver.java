/*
 * One Observer class serves six String LiveData streams of CarCreationActivity, with $kind
 * choosing the reaction. The activity builds 0 as alertObserver, 1 statusTextObserver, 2
 * resultObserver, 3 quitObserver, 4 actionMenuObserver and 5 toastObserver. Each branch casts the
 * value to String and ignores null. It then shows an alert, sets the status bar text, opens a
 * result or quit dialog fragment, builds the status action menu or shows a toast. target must be
 * the CarCreationActivity, because the branches cast it.
 */
package soldelia.price.app.car.creation;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import soldelia.price.app.car.creation.ActionItemClickListener;
import soldelia.price.app.car.creation.FormQuitDialogFragment;
import soldelia.price.app.car.creation.FormResultDialogFragment;

import java.util.ArrayList;

import soldelia.price.app.R;

public final class StringObserver<T> implements Observer {
   // Selects which of the activity's string LiveData this observer handles.
   public final int $kind;
   public final Object target;

   @Override
   public final void onChanged(Object value) {
      switch (this.$kind) {
         case 0: {
            String message = (String) value;
            if (message != null) {
               CarCreationActivity activity = (CarCreationActivity) this.target;
               AlertDialog.Builder builder = new AlertDialog.Builder(activity);
               builder.setMessage(message);
               // A null listener means OK only closes the alert.
               builder.setPositiveButton(R.string.pr_general_ok, null);
               builder.show();
            }
            return;
         }
         case 1: {
            String status = (String) value;
            if (status != null) {
               CarCreationActivity activity = (CarCreationActivity) this.target;
               TextView tvCarStatus = (TextView) activity._$_findCachedViewById(R.id.tvCarStatus);
               // A switch on a String compares by equals, so the codes must match exactly. "A",
               // "D" and "SO" pick their own status bar strings.
               switch (status) {
                  case "A":
                     tvCarStatus.setText(activity.getResources().getString(R.string.pr_car_status_bar_status_show));
                     return;
                  case "D":
                     tvCarStatus.setText(activity.getResources().getString(R.string.pr_car_status_bar_status_hide));
                     return;
                  case "SO":
                     tvCarStatus.setText(activity.getResources().getString(R.string.pr_car_status_bar_status_sold_out));
                     return;
                  // Any other code, including "", falls back to pr_car_status_bar_status_temp.
                  default:
                     tvCarStatus.setText(activity.getResources().getString(R.string.pr_car_status_bar_status_temp));
                     return;
               }
            }
            return;
         }
         case 2: {
            String pid = (String) value;
            if (pid != null) {
               FormResultDialogFragment resultDialog = new FormResultDialogFragment();
               Bundle args = new Bundle();
               args.putString("extra_item_id", pid);
               resultDialog.setArguments(args);
               // Not cancelable, so back or an outside tap does not close the result dialog.
               resultDialog.setCancelable(false);
               resultDialog.show(((CarCreationActivity) this.target).getSupportFragmentManager(), "FormResultFragment");
            }
            return;
         }
         case 3: {
            String status = (String) value;
            if (status != null) {
               // Unlike the back press path, this passes the posted status as given, with no ""
               // fallback needed since null was already excluded.
               FormQuitDialogFragment quitDialog = new FormQuitDialogFragment();
               Bundle args = new Bundle();
               args.putString("BUNDLE_KEY_CAR_STATUS", status);
               quitDialog.setArguments(args);
               quitDialog.show(((CarCreationActivity) this.target).getSupportFragmentManager(), "FormQuitFragment");
            }
            return;
         }
         case 4: {
            String status = (String) value;
            if (status != null) {
               CarCreationActivity activity = (CarCreationActivity) this.target;
               // A fresh CarStatusActions is built on each emission, so the menu always reflects
               // the status just posted. For example, "SO" yields two entries.
               CarCreationActivity.CarStatusActions actions = activity.new CarStatusActions(status);
               AlertDialog.Builder builder = new AlertDialog.Builder(activity);
               builder.setTitle(activity.getResources().getString(R.string.pr_car_status_bar_action_title));
               ArrayList<String> actionNames = actions.actionNames;
               // The typed toArray gives the String[] the ArrayAdapter constructor needs, keeping
               // the label order of actionTypes.
               String[] names = actionNames.toArray(new String[actionNames.size()]);
               ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.cell_dialog_simple_list,
                       R.id.text, names);
               // The list items and the click listener both come from the same actions instance,
               // so item positions line up with actionTypes.
               builder.setAdapter(adapter, new ActionItemClickListener(actions));
               builder.show();
            }
            return;
         }
         case 5: {
            String message = (String) value;
            if (message != null) {
               // LENGTH_SHORT, with the activity as the context.
               Toast.makeText((CarCreationActivity) this.target, message, Toast.LENGTH_SHORT).show();
            }
            return;
         }
         default:
            throw null;
      }
   }

   public StringObserver(int kind, Object target) {
      this.$kind = kind;
      this.target = target;
   }
}
