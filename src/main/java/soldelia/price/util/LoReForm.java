/*
 * An abstract login-dialog page that inflates one shared form, binds its message, two fields and
 * two buttons, and leaves each subclass to fill in setUp and onConfirm. onCreateView binds every
 * view before it calls setUp, so subclass code can use them there. A page checks its input with
 * text and required, posts one action through send, and when the reply arrives usually calls
 * showStatus or loginOrClose. Request failures are written into tvMessage. listener, username and
 * password are public fields that no code here sets, so they must be assigned from outside before
 * the user acts.
 */
package soldelia.price.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import soldelia.price.app.BaseFragment;
import soldelia.price.app.ErrorHandler;
import soldelia.price.app.R;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.dto.TMemberLoginWrapper;
import soldelia.price.event.AppEvents;
import soldelia.price.service.TPhoneService;

/**
 * The form the login dialog's small pages share (layout fragment_lore_form): a message, up to two
 * fields and two buttons; a page sends one member action with {@link #send} and shows the
 * server's message or error.
 */
public abstract class LoReForm extends BaseFragment {

    /**
     * The dialog side that loginOrClose dismisses. It may stay null, and then nothing is
     * dismissed.
     */
    public EmailConfirmFragment.Listener listener;
    /** The account a verification page logs in with once verified, when known. */
    public String username;
    /**
     * Paired with username: loginOrClose logs in only when both are non-empty.
     */
    public String password;

    public TextView tvMessage;
    public EditText etFirst;
    public EditText etSecond;
    public Button btnSend;
    public Button btnConfirm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lore_form, container, false);
        tvMessage = view.findViewById(R.id.tvFormMessage);
        etFirst = view.findViewById(R.id.etFormFirst);
        etSecond = view.findViewById(R.id.etFormSecond);
        btnSend = view.findViewById(R.id.btnFormSend);
        btnConfirm = view.findViewById(R.id.btnFormConfirm);
        // Clicks go to onSend and onConfirm, which subclasses override. onSend does nothing unless
        // a page overrides it.
        btnSend.setOnClickListener(v -> onSend());
        btnConfirm.setOnClickListener(v -> onConfirm());
        // setUp runs after all five views are bound, and it runs again each time the view is
        // recreated.
        setUp();
        return view;
    }

    /** Sets the texts and hides what the page doesn't use. */
    public abstract void setUp();

    public void onSend() {
    }

    public abstract void onConfirm();

    /**
     * Surrounding whitespace is removed, so a field that holds only spaces counts as empty in
     * required.
     */
    public final String text(EditText field) {
        return field.getText().toString().trim();
    }

    /** Shows {@code error} on {@code field} when it is empty; true when it has text. */
    public final boolean required(EditText field, int error) {
        // For example, a field holding three spaces trims to nothing, so the error is shown and
        // false is returned.
        if (TextUtils.isEmpty(text(field))) {
            field.setError(getString(error));
            return false;
        }
        return true;
    }

    /** Sends class=member / {@code action}; the reply goes to {@code done}, a failure's message to the page. */
    public final <T extends TStatusWrapper> void send(String action, Map<String, String> params, Class<T> type,
                                                     Response.Listener<T> done) {
        // A detached page has no activity for the loading indicator or the error handler. The
        // request is then dropped silently, and done is never called.
        if (getActivity() == null) {
            return;
        }
        TPhoneService service = TPhoneService.createSafely(this);
        Map<String, String> all = TPhoneService.buildParams();
        // Page params overwrite the common ones from buildParams. class and action are put last,
        // so a page cannot override them.
        all.putAll(params);
        all.put("class", "member");
        all.put("action", action);
        AppUtils.showLoading(getActivity());
        // Both the success and error paths hide the loading indicator first, so it never stays up
        // after the request ends. Errors go through an ErrorHandler subclass whose override writes
        // the message into tvMessage.
        TPhoneService.getRequestQueue().add(service.new PostRequest<>(service.endpointUrl, type, all, response -> {
            AppUtils.hideLoading();
            done.onResponse(response);
        }, new ErrorHandler(getActivity()) {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.hideLoading();
                // tvMessage is null until onCreateView has run.
                if (tvMessage != null) {
                    tvMessage.setText(AppHelper.getErrorMessage(error, getContext()));
                }
            }
        }));
    }

    /** Shows the server's message of {@code reply}. */
    public final void showStatus(TStatusWrapper reply) {
        // A reply without a status leaves the current message unchanged.
        if (tvMessage != null && reply.getStatus() != null) {
            tvMessage.setText(reply.getStatus().getMessage());
        }
    }

    /** Logs in with the page's account when it has one (the dialog closes), else closes the dialog. */
    public final void loginOrClose() {
        // The login is sent with autoLogin false. On success LoginManager starts the session
        // before LoginDoneEvent is posted. Errors go to a plain ErrorHandler, not to tvMessage.
        if (getActivity() != null && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            LoginManager.getInstance(getActivity()).passwordLogin(username, password, false,
                    (Response.Listener<TMemberLoginWrapper>) response -> de.greenrobot.event.EventBus.getDefault().post(new AppEvents.LoginDoneEvent()),
                    new ErrorHandler(getActivity()));
        } else if (listener != null) {
            listener.hideKeyboardAndDismiss();
        }
    }
}
