/*
 * Runs the Facebook sign-in and then the server login. onClick registers a callback with the
 * Facebook LoginManager and starts the sign-in, asking for public profile and e-mail. On success,
 * the Facebook user id and token become an AutoLogin that the delegation keeps, and the app's own
 * LoginManager logs in with it.
 */
package soldelia.price.app;

import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import soldelia.price.dto.AutoLogin;
import soldelia.price.event.AppEvents;
import soldelia.price.util.AppUtils;

/**
 * The Facebook button: signs in with Facebook, then logs in to the server with the Facebook id and
 * token (an e-mail already registered gets the delegation's bind prompt).
 */
public class FbLoginClickListener implements View.OnClickListener {

    public final AuthMainPageFbDelegation delegation;

    public FbLoginClickListener(AuthMainPageFbDelegation delegation) {
        this.delegation = delegation;
    }

    @Override
    public void onClick(View v) {
        // Sign-in needs an activity, so a detached page ignores the tap.
        if (delegation.fragment.getActivity() == null) {
            return;
        }
        LoginManager.getInstance().registerCallback(CallbackManager.Factory.create(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                AutoLogin autoLogin = new AutoLogin();
                autoLogin.setFbId(result.getAccessToken().getUserId());
                autoLogin.setFbToken(result.getAccessToken().getToken());
                // Kept on the delegation so a later bind can add the matched account to this same
                // login.
                delegation.autoLogin = autoLogin;
                AppUtils.showLoading(delegation.context);
                soldelia.price.util.LoginManager.getInstance(delegation.context).facebookLogin(autoLogin, response -> {
                    AppUtils.hideLoading();
                    // Loading is hidden first, then success is announced as a LoginDoneEvent on
                    // the delegation's dispatcher. Failures go to the delegation's
                    // FbLoginErrorListener instead.
                    delegation.loginDispatcher.post(new AppEvents.LoginDoneEvent());
                }, delegation.new FbLoginErrorListener(delegation.context));
            }

            // A cancelled sign-in leaves the page as it was.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                // A Facebook-side failure only shows its message, and no server login is
                // attempted.
                AppUtils.showMessage(delegation.context, error.getMessage());
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(delegation.fragment.getActivity(), Arrays.asList("public_profile", "email"));
    }
}
