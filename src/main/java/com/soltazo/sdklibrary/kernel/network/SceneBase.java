/*
 * Pairs a request wrapper with a result callback and turns a finished HTTP response into onSuccess
 * or onFail. A response with HTTP 200 is also checked for a JSON "status" field. Statuses 401,
 * 403, 429 and 503 become failures, and 401 also logs the SDK out. Every callback is posted to a
 * Handler on the main looper, so it runs on the UI thread whatever thread reports the response.
 */
package com.soltazo.sdklibrary.kernel.network;

import android.os.Handler;
import android.os.Looper;

import com.soltazo.sdklibrary.SDKInstance;
import com.soltazo.sdklibrary.util.JsonParser;
import com.soltazo.sdklibrary.util.StringUtils;
import com.tencent.mars.xlog.Log;

import java.net.HttpURLConnection;

public class SceneBase<T extends RequestWrapper> {

    public static final String TAG = "SceneBase";

    public T mRequestWrapper;

    private Handler mainHandler;

    public OnSceneBack mCallBack;

    private int priority;

    private static int PRIORITY_HIGH = 1;
    private static int PRIORITY_LOW = 2;

    /**
     * Set by the (T, int) constructor or setTaskPriority; the constructors that take a callback
     * leave it at PRIORITY_HIGH.
     */
    private int taskPriority = PRIORITY_HIGH;

    /**
     * When false, a successful response produces no onSuccess call; failure callbacks are
     * unaffected.
     */
    private boolean needCallExt = true;

    public SceneBase(T t) {
        this(t, PRIORITY_HIGH);
    }

    public SceneBase(T t, int priority) {
        mRequestWrapper = t;
        this.taskPriority = priority;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.priority = priority;
    }

    public SceneBase(T t, OnSceneBack callBack) {
        this(t, callBack, PRIORITY_HIGH);
    }

    public SceneBase(T t, OnSceneBack callBack, int priority) {
        mRequestWrapper = t;
        mCallBack = callBack;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.priority = priority;
    }

    public SceneBase(T t, OnSceneBack callBack, boolean needCallExt){
        this(t, callBack, PRIORITY_HIGH);
        this.needCallExt = needCallExt;
    }

    public String getTAG() {
        return "";
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Exceptions thrown by onFail are caught and logged here, unlike in onSceneFail, where they
     * propagate on the main thread.
     */
    public void callBackWhenFail(final int code) {
        if (mCallBack != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mCallBack.onFail(code);
                    } catch (Exception e) {
                        Log.e(TAG, "ERROR HAPPENED while call fail !! ");
                    }

                }
            });
        }
    }

    public void onSceneFail(final int code) {
        if (mCallBack != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onFail(code);
                }
            });
        }
    }

    /**
     * Example: HTTP 200 with body {"status":"429"} gives onFail(429) and no success. HTTP 200 with
     * no status, or a status like "200", gives onSuccess(200, body). HTTP 500 gives onFail(500).
     */
    public void onSceneSucess(final int statusCode, byte[] bodyBytes){
        final String body = new String(bodyBytes);
        JsonParser parser = new JsonParser(new String(bodyBytes));
        String status = parser.getString("status");
        String error_code = parser.getString("error_code");
        if(statusCode == HttpURLConnection.HTTP_OK){
            if(StringUtils.isEmpty(status)){
            }else {
                // A non-numeric status makes Integer.valueOf throw, and the exception reaches the
                // caller without any callback.
                int nStatus = Integer.valueOf(status);
                if (nStatus == 401) {
                    callBackWhenFail(401);
                    // Logout runs immediately, while the posted onFail(401) runs later on the main
                    // thread.
                    SDKInstance.getmInstance().logout();
                    return;
                } else if (nStatus == 403) {
                    Log.d(TAG, "[networkinfo]:wrong param!");
                    callBackWhenFail(403);
                    return;
                } else if (nStatus == 429) {
                    Log.d(TAG, "[networkinfo]:too many requests!");
                    callBackWhenFail(429);
                    return;
                } else if(nStatus == 503){
                    Log.d(TAG, "[networkinfo]:service unavailable!");
                    callBackWhenFail(503);
                    return;
                }
            }
            if(mCallBack!= null && needCallExt) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mCallBack.onSuccess(statusCode, body);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "ERROR HAPPENED while call success for " + body);
                        }
                    }
                });
            }
        }else {
            callBackWhenFail(statusCode);
        }
    }

    public int getTaskPriority() {
        return taskPriority;
    }

    public void setTaskPriority(int taskPriority) {
        this.taskPriority = taskPriority;
    }

    public T getRequestWrapper() {
        return mRequestWrapper;
    }

    /**
     * Both methods are invoked on the main thread through mainHandler.
     */
    public interface OnSceneBack {
        void onSuccess(int code, String body);

        void onFail(int code);
    }
}
