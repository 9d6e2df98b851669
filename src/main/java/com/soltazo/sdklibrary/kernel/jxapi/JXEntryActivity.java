/*
 * Receives the result of an external authorization flow and turns it into SDK state. Both onCreate
 * and onNewIntent pass the intent to the SDK's auth manager, giving this activity as the handler.
 * The handler's onResp saves a token, reports the result, sets the auth state and starts a
 * user-info request. The activity's own AuthResultListener methods then set SUCCESS or FAILED. All
 * shared state lives on the SDKInstance singleton.
 */
package com.soltazo.sdklibrary.kernel.jxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.soltazo.sdklibrary.AuthState;
import com.soltazo.sdklibrary.SDKInstance;
import com.soltazo.sdklibrary.kernel.auth.AuthResultListener;
import com.soltazo.sdklibrary.kernel.network.model.AccessToken;

import vendor.auth.open.sdk.api.model.AuthResp;
import vendor.auth.open.sdk.api.model.BaseReq;
import vendor.auth.open.sdk.api.model.BaseResp;
import vendor.auth.open.sdk.api.handler.ApiEventHandler;

public class JXEntryActivity extends Activity implements AuthResultListener, ApiEventHandler {
    private Handler handler ;

    public void saveAuthToken(AuthResp resp) {
        try {
            long current = System.currentTimeMillis();
            // expiresIn is given in seconds
            long expireTime = (long)resp.expiresIn * 1000L + current;
            AccessToken accessToken = new AccessToken(resp.accessToken, expireTime);
            SDKInstance.getmInstance().saveToken(accessToken);
        } catch (Exception e) {
            SDKInstance.getmInstance().updateCurrentAuthState(AuthState.FAILED);
            e.printStackTrace();
        }

        return;
    }

    @Override
    public void onAuthFailed() {
        SDKInstance.getmInstance().updateCurrentAuthState(AuthState.FAILED);
    }

    @Override
    public void onAuthSucceeded() {
        SDKInstance.getmInstance().updateCurrentAuthState(AuthState.SUCCESS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new Handler();
        SDKInstance.getmInstance().getAuthManager().handleIntent(this.getIntent(), this);
        // Finishing straight after dispatch keeps this activity from staying on screen or on the
        // back stack.
        this.finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes a later getIntent return this newest intent instead of the one that
        // launched the activity.
        this.setIntent(intent);
        SDKInstance.getmInstance().getAuthManager().handleIntent(intent, this);
    }

    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only AuthResp is handled; any other response type is ignored.
        if(resp instanceof AuthResp) {
            AuthResp authResp = (AuthResp)resp;
            int errCode = resp.errCode;
            // On code 0 this reports (0, 0) and requests user info, passing this activity as the
            // AuthResultListener that sets the final state.
            if(errCode == 0) {
                String token = authResp.accessToken;
                this.saveAuthToken((AuthResp)resp);
                SDKInstance.getmInstance().reportAuthResult(0, resp.errCode);
                SDKInstance.getmInstance().getUserManager().requestUserInfo(this);
            } else if(errCode == -2) {
                SDKInstance.getmInstance().updateCurrentAuthState(AuthState.CANCELLED);
                SDKInstance.getmInstance().reportAuthResult(1, 0);
            } else {
                SDKInstance.getmInstance().updateCurrentAuthState(AuthState.FAILED);
                SDKInstance.getmInstance().reportAuthResult(3, resp.errCode);
            }
        }

    }
}
