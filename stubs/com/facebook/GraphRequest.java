package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphRequest (Facebook's Graph API is not reached from here): a
 * request sent with executeAsync() completes with no object, as an unreachable server would.
 */
public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * The callback runs before this returns; the SDK's runs later, on the main thread.
     */
    public void executeAsync() {
        if (callback != null) {
            callback.onCompleted(null, new GraphResponse());
        }
    }
}
