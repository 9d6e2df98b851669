/*
 * Base map activity that adds shared screen helpers on top of its parent: a stub shown while the
 * network is confirmed unavailable, share-to-WX panels, a reusable message dialog and a spinner
 * wait dialog. The three ViewStubs are looked up once in onPostCreate, and every later use checks
 * them for null, so a layout without a given stub simply skips that feature. The network stub is
 * driven by a listener that is registered with TUtil in onResume and unregistered in onPause. One
 * message dialog and its view are created lazily and reused by every displayInformationMessage
 * call. A managed dialog holding a ProgressBar serves as the wait dialog, and closeWaitDialog
 * closes it.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import soldelia.price.base.util.TUtil;

public abstract class TCommonDialogMapActivity extends TWXAttachmentWorkAroundMapActivity {
    
    /**
     * Created on the first displayInformationMessage call and reused afterwards, so its cancelable
     * settings come from that first call only.
     */
    private Dialog displayInformationMessageDialog;
    /**
     * Inflated once from R.layout.dialogtext and refilled on each call; button text, layout params
     * and listeners set on it stay in place for later calls that do not overwrite them.
     */
    private View displayInformationMessageView;
    
    /**
     * Assigned in onCreateDialog and toggled in onPrepareDialog; stays null until a managed dialog
     * has been created.
     */
    private ProgressBar progressBar;
    
    /**
     * Built on the first displayShareToWXView call and reattached to the text view each time the
     * panel is shown.
     */
    private View.OnClickListener shareToWXListener;
    private ViewStub shareToWXViewStub;
    private ViewStub shareWXAttachmentViewStub;
    
    private ViewStub networkDetectionViewStub;
    
    /**
     * Only the confirmed outcomes and the unconfirmed state act: confirmed unavailable shows the
     * stub, while confirmed available and unconfirmed hide it. The two detected-only callbacks
     * leave it unchanged.
     */
    private TUtil.NetworkDetectionListener networkDetectionListener = new TUtil.NetworkDetectionListener () {
        
        public void onNetworkAvailableDetected () {
            // do nothing
        }
        
        public void onNetworkAvailableConfirmed () {
            if (networkDetectionViewStub != null) {
                networkDetectionViewStub.setVisibility(View.GONE);
            }
        }
        
        public void onNetworkUnavailableDetected () {
            // do nothing
        }
        
        public void onNetworkUnavailableConfirmed () {
            if (networkDetectionViewStub != null) {
                networkDetectionViewStub.setVisibility(View.VISIBLE);
            }
        }
        
        public void onNetworkStateUnconfirmed () {
            if (networkDetectionViewStub != null) {
                networkDetectionViewStub.setVisibility(View.GONE);
            }
        }
    };
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Any of these may be absent from a subclass layout and then stays null.
        shareToWXViewStub = (ViewStub) findViewById(R.id.shareToWXViewStub);
        shareWXAttachmentViewStub = (ViewStub) findViewById(R.id.shareWXAttachmentViewStub);
        networkDetectionViewStub = (ViewStub) findViewById(R.id.networkDetectionViewStub);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Paired with unregisterNetworkDetection in onPause, so the listener only gets updates
        // between resume and pause.
        TUtil.registerNetworkDetection(this, networkDetectionListener);
    }
    
    /**
     * Invoked from the share text view's click listener; each subclass supplies the share action.
     */
    protected abstract void shareToWXHelper();
    
    /**
     * Acts only when TUtil.isWXAttachmentProcess accepts the current process id. Making a ViewStub
     * visible inflates its layout the first time, which is why the text view is looked up only
     * afterwards.
     */
    protected void displayShareToWXView() {
        if (shareToWXViewStub != null && TUtil.isWXAttachmentProcess(TCommonDialogMapActivity.this, android.os.Process.myPid())) {
            shareToWXViewStub.setVisibility(View.VISIBLE);
            
            if (shareToWXListener == null) {
                shareToWXListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareToWXHelper();
                    }
                };
            }
            
            // The text view belongs to the inflated stub layout, so it can be found only once the
            // stub has been made visible.
            if (findViewById(R.id.shareToWXTextView) != null) {
                findViewById(R.id.shareToWXTextView).setOnClickListener(shareToWXListener);
            }
        }
    }
    
    /**
     * Undoes displayShareToWXView. A stub that still reports GONE, as one never shown does, is
     * skipped, and the click listener is removed so the hidden panel no longer calls
     * shareToWXHelper.
     */
    protected void hideShareToWXView() {
        if (shareToWXViewStub != null && shareToWXViewStub.getVisibility() != View.GONE
                && TUtil.isWXAttachmentProcess(TCommonDialogMapActivity.this, android.os.Process.myPid())) {
            shareToWXViewStub.setVisibility(View.GONE);
            
            if (findViewById(R.id.shareToWXTextView) != null) {
                findViewById(R.id.shareToWXTextView).setOnClickListener(null);
            }
        }
    }
    
    /**
     * Uses the same process check as the share panel but attaches no listener.
     */
    protected void displayShareToWXInstruction() {
        if (shareWXAttachmentViewStub != null && TUtil.isWXAttachmentProcess(TCommonDialogMapActivity.this, android.os.Process.myPid())) {
            shareWXAttachmentViewStub.setVisibility(View.VISIBLE);
        }
    }
    
    protected void hideShareToWXInstruction() {
        if (shareWXAttachmentViewStub != null && shareWXAttachmentViewStub.getVisibility() != View.GONE
                && TUtil.isWXAttachmentProcess(TCommonDialogMapActivity.this, android.os.Process.myPid())) {
            shareWXAttachmentViewStub.setVisibility(View.GONE);
        }
    }
    
    /**
     * Returns false here; a subclass that displays routes overrides it.
     */
    protected boolean isRouteDisplayed () {
        /* OVERRIDE */
        return false;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
        TUtil.unregisterNetworkDetection(this);
    }
    
    /**
     * Shorthand for a cancelable message with the layout's own OK text and no cancel button, whose
     * OK button only dismisses.
     */
    protected void displayInformationMessage(String _Message) {
        displayInformationMessage(_Message, true, null, false, null);
    }
    
    /**
     * Any open dialog is dismissed first, then the text, buttons and width are refreshed and the
     * same dialog is shown again. A non-empty dialogOkString also gives the OK button a
     * zero-width, weight 1 layout so it fills the row beside the cancel button.
     */
    protected void displayInformationMessage(String _Message, boolean isCancelable, String dialogOkString, boolean isDialogCancelVisible, View.OnClickListener _listener) {
        
        if (displayInformationMessageDialog == null ) {
            displayInformationMessageDialog = new Dialog(TCommonDialogMapActivity.this
                    , R.style.TransparentDialog);
            displayInformationMessageDialog.setCancelable(isCancelable);
            displayInformationMessageDialog.setCanceledOnTouchOutside(isCancelable);
            displayInformationMessageDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
        }
        
        if (displayInformationMessageDialog.isShowing()) {
            displayInformationMessageDialog.dismiss();
        }
        
        if (displayInformationMessageView == null) {
            displayInformationMessageView = getLayoutInflater().inflate(R.layout.dialogtext, null);
        }
        
        if (dialogOkString != null && dialogOkString.length() > 0) {
            ((Button) displayInformationMessageView.findViewById(R.id.dialogOkButton)).setText(dialogOkString);
            
            LinearLayout.LayoutParams dialogOkButtonLayoutParams 
                = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogOkButtonLayoutParams.weight = 1.0f; 
            ((Button) displayInformationMessageView.findViewById(R.id.dialogOkButton)).setLayoutParams(dialogOkButtonLayoutParams);
            
            LinearLayout.LayoutParams dialogCancelButtonLayoutParams 
                = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialogOkButtonLayoutParams.weight = 1.0f;
            ((Button) displayInformationMessageView.findViewById(R.id.dialogCancelButton)).setLayoutParams(dialogCancelButtonLayoutParams);
        }
        
        // A caller-supplied listener replaces the default one, so it has to dismiss the dialog
        // itself if the dialog should close.
        if (_listener == null) {
            ((Button) displayInformationMessageView.findViewById(R.id.dialogOkButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayInformationMessageDialog.dismiss();
                }
            });
        } else {
            ((Button) displayInformationMessageView.findViewById(R.id.dialogOkButton)).setOnClickListener(_listener);
        }
        
        // The cancel button always just dismisses; when isDialogCancelVisible is false it is
        // removed from the row with GONE.
        if (isDialogCancelVisible) {
            ((Button) displayInformationMessageView.findViewById(R.id.dialogCancelButton)).setVisibility(View.VISIBLE);
            ((Button) displayInformationMessageView.findViewById(R.id.dialogCancelButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayInformationMessageDialog.dismiss();
                }
            });
        } else {
            ((Button) displayInformationMessageView.findViewById(R.id.dialogCancelButton)).setVisibility(View.GONE);
        }
        
        ((TextView) displayInformationMessageView.findViewById(R.id.dialogtextView)).setText(TUtil.Null2Str(_Message));
        
        // The width comes from TUtil.getMeasuredDialogScreenWidth and the height wraps the
        // content.
        LinearLayout.LayoutParams aLayoutParams = new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TCommonDialogMapActivity.this), ViewGroup.LayoutParams.WRAP_CONTENT);
        
        displayInformationMessageDialog.setContentView(displayInformationMessageView, aLayoutParams);
        displayInformationMessageDialog.show();
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        // For showDialog ids, Android calls this once per id and reuses the dialog, so progressBar
        // refers to the spinner of the most recently created dialog. The id is not inspected, so
        // every id gets the same kind of spinner dialog.
        progressBar = new ProgressBar(this);
        Dialog dialog = new Dialog(TCommonDialogMapActivity.this, R.style.NewDialog);
        dialog.setCancelable(true);
        dialog.addContentView(progressBar, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        
        // Toggle the progress bar visibility so it is shown again before the dialog appears
        if (dialog != null && !dialog.isShowing() && progressBar != null) {
            progressBar.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
        
        super.onPrepareDialog(id, dialog);
    }
    
    /**
     * close the wait dialog
     */
    protected void closeWaitDialog(int id) {
        // dismissDialog throws when no dialog with that id was created through showDialog. The
        // exception is only logged, so callers can close without checking first.
        try {
            dismissDialog(id);
        } 
        catch(Exception e) {
            TUtil.printException (e);
        }
    }
}
