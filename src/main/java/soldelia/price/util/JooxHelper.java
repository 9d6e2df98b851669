/*
 * start initialises the SDK singleton once per started period, registers AppPlayManager once per
 * process, always starts JooxPlayerService, and asks the SDK to sign in unless App.jooxAuthState
 * is SUCCESS. release stops the service and exits the SDK, so the next start initialises it again.
 */
package soldelia.price.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.soltazo.sdklibrary.AuthState;
import com.soltazo.sdklibrary.AuthType;
import com.soltazo.sdklibrary.SDKInstance;

import java.util.ArrayList;

import soldelia.price.app.App;
import soldelia.price.joox.service.JooxPlayerService;

/**
 * Starts and ends the JOOX music player: the JOOX SDK (with AppPlayManager as its listener), the
 * player service that joins the player to the bus, and the SDK's sign-in when not signed in.
 */
public final class JooxHelper {

    /** The permissions the player screen asks for (the SDK reads the device's identity). */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    /**
     * True between an init and the next release; guards init against repeats.
     */
    private static boolean started;
    /** AppPlayManager is the SDK's listener once: the SDK keeps its listeners when it exits and starts again. */
    private static boolean listening;

    private JooxHelper() {
    }

    public static void start(Context context) {
        SDKInstance sdk = SDKInstance.getmInstance();
        if (!started) {
            // The app's JOOX credentials are not in its sources: none is passed.
            sdk.init(context.getApplicationContext(), null, "", "", AuthType.AUTH_WITH_QRCODE, new ArrayList<String>());
            if (!listening) {
                sdk.registerListener(AppPlayManager.instance);
                listening = true;
            }
            started = true;
        }
        // Started on every call, even when the SDK was already running.
        context.startService(new Intent(context, JooxPlayerService.class));
        // Any state but SUCCESS, including none yet, starts sign-in.
        if (App.jooxAuthState == null || App.jooxAuthState != AuthState.SUCCESS) {
            sdk.auth();
        }
    }

    public static void release(Context context) {
        context.stopService(new Intent(context, JooxPlayerService.class));
        // The service is stopped even if start never ran; the SDK exits only when it was started.
        if (started) {
            SDKInstance.getmInstance().exitJOOXSDK();
            started = false;
        }
    }
}
