/*
 * Shows a view-model error message in an alert dialog whose OK button finishes the house creation
 * activity; null emissions are ignored, so clearing the message shows no dialog.
 */
package soldelia.price.app.house.creation;

import androidx.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

import soldelia.price.app.R;

final class ErrorObserver<T> implements Observer {
    final HouseCreationActivity activity;

    @Override
    public final void onChanged(Object value) {
        // The observer is raw, so the value is cast, and a non-String emission would throw
        // ClassCastException here.
        String it = (String) value;
        if (it != null) {
            (new AlertDialog.Builder((Context)this.activity)).setMessage((CharSequence)it).setNeutralButton(R.string.pr_general_ok, (DialogInterface.OnClickListener)(new FinishClickListener(this))).show();
        }

    }

    ErrorObserver(HouseCreationActivity activity) {
        this.activity = activity;
    }
}
