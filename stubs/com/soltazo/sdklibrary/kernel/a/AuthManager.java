package com.soltazo.sdklibrary.kernel.a;

import android.content.Context;
import android.content.Intent;

import com.soltazo.sdklibrary.AuthListener;
import com.soltazo.sdklibrary.AuthState;
import com.soltazo.sdklibrary.kernel.jxapi.JXEntryActivity;
import com.soltazo.sdklibrary.kernel.network.a.TokenInfo;

import java.util.ArrayList;
import java.util.List;

import vendor.auth.open.sdk.api.handler.ApiEventHandler;
import vendor.auth.open.sdk.api.model.AuthResp;

/**
 * Stand-in for the JOOX SDK's sign-in (not served by a registry; sign-in is not rebuilt). A sign-in
 * (e()) goes to RUNNING and sends its answer to JXEntryActivity as an intent carrying the response:
 * success with the device's JOOX token when one is set ({@link #deviceToken}, which only a test
 * sets), else a cancel (-2). handleIntent reads that response back and hands it to the handler.
 */
public class AuthManager {
    public static final String EXTRA_ERR_CODE = "jx_err_code";
    public static final String EXTRA_ACCESS_TOKEN = "jx_access_token";
    public static final String EXTRA_EXPIRES_IN = "jx_expires_in";
    /** Seconds a token is valid. */
    static final int EXPIRES_IN = 7200;

    /** The token the JOOX app on this device would grant; null: the user cancels. */
    public static String deviceToken;

    private final Context context;
    private final List<AuthListener> listeners = new ArrayList<>();
    private TokenInfo token;
    public int lastAuthType = -1;
    public int lastErrCode;

    public AuthManager(Context context, String appId, String appKey, ArrayList<String> scopes, int loginType) {
        this.context = context.getApplicationContext();
    }

    public void registerAuthListener(AuthListener listener) {
        listeners.add(listener);
    }

    public void unregisterAuthListener(AuthListener listener) {
        listeners.remove(listener);
    }

    /** Starts a sign-in. */
    public void e() {
        for (AuthListener listener : new ArrayList<>(listeners)) {
            listener.updateCurrentAuthState(AuthState.RUNNING);
        }
        Intent intent = new Intent(context, JXEntryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ERR_CODE, deviceToken != null ? 0 : -2);
        intent.putExtra(EXTRA_ACCESS_TOKEN, deviceToken);
        intent.putExtra(EXTRA_EXPIRES_IN, EXPIRES_IN);
        context.startActivity(intent);
    }

    public void handleIntent(Intent intent, ApiEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return;
        }
        AuthResp resp = new AuthResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
        resp.accessToken = intent.getStringExtra(EXTRA_ACCESS_TOKEN);
        resp.expiresIn = intent.getIntExtra(EXTRA_EXPIRES_IN, 0);
        handler.onResp(resp);
    }

    public TokenInfo a() {
        return token;
    }

    public void a(TokenInfo token) {
        this.token = token;
    }

    /** Clears the token. */
    public void c() {
        token = null;
    }

    /** Refreshing keeps the token (it is never refused here). */
    public void d() {
    }

    /** Records the result of a sign-in. */
    public void a(int authType, int errCode) {
        lastAuthType = authType;
        lastErrCode = errCode;
    }
}
