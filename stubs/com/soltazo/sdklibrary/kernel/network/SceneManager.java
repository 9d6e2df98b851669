package com.soltazo.sdklibrary.kernel.network;

import com.soltazo.sdklibrary.NetworkState;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the JOOX SDK's request queue (not served by a registry): fetches each scene's address
 * (HTTP GET) on a background thread and hands the reply to the scene, which calls back on the main
 * thread.
 */
public final class SceneManager {
    private static final SceneManager INSTANCE = new SceneManager();
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public static SceneManager a() {
        return INSTANCE;
    }

    public synchronized void a(final SceneBase<? extends RequestWrapper> scene) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(scene.getRequestWrapper().url).openConnection();
                    int code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    connection.disconnect();
                    scene.onSceneSucess(code, body.toByteArray());
                } catch (Exception e) {
                    scene.callBackWhenFail(NetworkState.ERROR_RESPONSE);
                }
            }
        });
    }

    /** Drops the requests not yet sent. */
    public synchronized void c() {
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
    }
}
