package soldelia.price.app;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;

import soldelia.price.dto.TContactSellerWrapper;

import soldelia.price.util.DisplayUtils;

final class T2ndHandContactSellerActivity$3 implements Response.Listener {

    final T2ndHandContactSellerActivity activity;

    T2ndHandContactSellerActivity$3(T2ndHandContactSellerActivity t2ndhandcontactsellerActivity) {
        activity = t2ndhandcontactsellerActivity;
    }

    /**
     * Dialog for contact seller success message.
     */
    public final void onResponse(Object obj) {
        TContactSellerWrapper tcontactsellerwrapper = (TContactSellerWrapper) obj;
        // A null wrapper or missing status gives the user no feedback at all.
        if (tcontactsellerwrapper != null && tcontactsellerwrapper.getStatus() != null) {
            // The type must be non-null. Only an exact lowercase "success" opens the dialog; any
            // other type's message goes to DisplayUtils.showMessage.
            if (tcontactsellerwrapper.getStatus().getType().equals("success")) {
                final Dialog alertDialog = new Dialog(activity, R.style.TransparentDialog);
                // Back and outside touches cannot close the dialog, so OK is the only way out, and
                // it also finishes the activity.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;

                //Custom Dialog View
                View mDialogView = LayoutInflater.from(activity).inflate(R.layout.dialogtext, null);
                TextView tvDialogTextView = mDialogView.findViewById(R.id.dialogtextView);
                mDialogView.findViewById(R.id.dialogOkButton).setOnClickListener(new T2ndHandContactSellerActivity$4(activity, alertDialog));

                //Cancel button
                Button cancelButton = mDialogView.findViewById(R.id.dialogCancelButton);
                // Hidden so that OK is the only choice offered.
                cancelButton.setVisibility(View.GONE);
                alertDialog.setContentView(mDialogView, new LinearLayout.LayoutParams(DisplayUtils.getDialogWidth(activity), LinearLayout.LayoutParams.WRAP_CONTENT));

                //Message
                if (tvDialogTextView != null) {
                    tvDialogTextView.setText(tcontactsellerwrapper.getStatus().getMessage());
                }

                alertDialog.show();

            } else {
                DisplayUtils.showMessage(activity, tcontactsellerwrapper.getStatus().getMessage());
            }
        }
    }
}
