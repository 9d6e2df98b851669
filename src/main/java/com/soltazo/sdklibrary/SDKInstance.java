/*
 * Provides the single process-wide entry point to the SDK, implementing the public SDKCallBack API
 * and receiving auth-state updates as the AuthListener registered with its AuthManager. init must
 * run first: it sets mIsInit and builds the auth, user, network and player managers that the other
 * methods delegate to. Most public methods log and return early, with null or false where a value
 * is expected, while mIsInit is false. Auth and player state changes are passed on to the
 * registered SDKListener list. Downloads, local playback of downloaded songs, and the existence
 * and delete checks all use one file-path scheme, which genereDownPath builds from downFileDir and
 * the value held under "openId".
 */
package com.soltazo.sdklibrary;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.soltazo.sdklibrary.b.Constants;
import com.soltazo.sdklibrary.b.DeviceUtil;
import com.soltazo.sdklibrary.b.LogUtil;
import com.soltazo.sdklibrary.b.SpManager;
import com.soltazo.sdklibrary.b.StringUtil;
import com.soltazo.sdklibrary.down.DownManager;
import com.soltazo.sdklibrary.down.DownTask;
import com.soltazo.sdklibrary.down.keep.Callback;
import com.soltazo.sdklibrary.kernel.a.AuthManager;
import com.soltazo.sdklibrary.kernel.a.UserManager;
import com.soltazo.sdklibrary.kernel.b.AdManager;
import com.soltazo.sdklibrary.kernel.dataModel.AppInfo;
import com.soltazo.sdklibrary.kernel.dataModel.BaseAdInfo;
import com.soltazo.sdklibrary.kernel.dataModel.BaseSongInfo;
import com.soltazo.sdklibrary.kernel.dataModel.UserInfo;
import com.soltazo.sdklibrary.kernel.network.GetOpenIdScene;
import com.soltazo.sdklibrary.kernel.network.JooxNetworkManager;
import com.soltazo.sdklibrary.kernel.network.NetworkConfig;
import com.soltazo.sdklibrary.kernel.network.SceneBase;
import com.soltazo.sdklibrary.kernel.network.SceneManager;
import com.soltazo.sdklibrary.kernel.network.a.TokenInfo;
import com.soltazo.sdklibrary.player2.LimitManager;
import com.soltazo.sdklibrary.player2.PlayCallBack;
import com.soltazo.sdklibrary.player2.PlayerManager;
import com.soltazo.sdklibrary.e.g.DownEventListener;
import com.soltazo.sdklibrary.e.g.PlayerCallback;
import com.soltazo.sdklibrary.e.g.ReportEventListener;
import com.soltazo.sdklibrary.e.g.SeekCompleteReporter;
import com.soltazo.sdklibrary.e.UserInfoManager;
import com.tencent.mars.xlog.Log;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import com.tencent.bugly.crashreport.CrashReport;

public class SDKInstance implements AuthListener, SDKCallBack {
    private static String TAG = "SDKInstance";
    /**
     * 可供上层初始化sdk时使用的参数#登录方式#
     * AuthType.AUTH_WITH_MOBILE 使用手机进行登入
     * AuthType.AUTH_WITH_QRCODE 使用二维码扫码认证登入
     * AuthType.AUTH_OPENID 使用openID跳过OAuth认证登录
     */
    public static int LOGIN_TYPE = AuthType.AUTH_WITH_QRCODE;
    /**
     * 可供上层初始化sdk时使用的参数#选择的环境#
     * ENVIR_TYPE = 1 选择正式环境
     * ENVIR_TYPE = 2 选择测试环境
     * ENVIR_TYPE = 3 选择开发环境
     */
    public static int ENVIR_TYPE = 1;
    //正式环境
    public static final int PUBLISH = 1;
    //测试环境
    public static final int TEST = 2;
    //开发环境
    public static final int DEV = 3;

    /**
     * Set by init and cleared only by exitJOOXSDK; logout leaves it true, so the gated methods
     * keep accepting calls after a logout.
     */
    private boolean mIsInit = false;
    private Context mContext = null;
    private String mDeviceId;
    private AppInfo mAppInfo;
    /**
     * Root folder for downloaded songs; null until setDownFileDir runs, and down throws while it
     * is null or empty.
     */
    private String downFileDir;
    public static String mOpenId;
    public static String mSessionKey;

    public static SDKInstance mInstance = null;
    private JooxNetworkManager jooxNetworkManager;
    private AdManager mAdManager;
    /**
     * Created together with the instance rather than in init, so the same LimitManager is kept
     * across logout and repeated init calls.
     */
    private LimitManager limitManager = new LimitManager();
    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the second test inside the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SDKInstance getmInstance() {
        if (mInstance == null) {
            synchronized (SDKInstance.class) {
                if (mInstance == null) {
                    mInstance = new SDKInstance();
                }
            }
        }
        return mInstance;
    }

    /**
     * Receives every auth and player state change and is changed only under listenerLock;
     * duplicates are allowed, so a listener added twice is called twice, and one
     * unregisterListener call removes only the first copy.
     */
    private ArrayList<SDKListener> listenerList = new ArrayList<>();
    private Object listenerLock = new Object();

    private Handler mainThreadHandler;
    private PlayerManager playerManager;
    private MMKV kv;

    public AuthManager getAuthManager() {
        return authManager;
    }

    private AuthManager authManager;

    public UserManager getUserManager() {
        return userManager;
    }

    private UserManager userManager;

    public AppInfo getmAppInfo() {
        return mAppInfo;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Older overload that always uses QR-code login (AuthType.AUTH_WITH_QRCODE, value 2).
     */
    @Deprecated
    public void init(Context context, String deviceId, String appId, String appKey, ArrayList<String> scopes) {
        init(context, deviceId, appId, appKey, AuthType.AUTH_WITH_QRCODE, scopes);
    }

    /**
     * Order matters: mContext is stored before initBugly reads it back through getmContext, and
     * mIsInit is set before checkIfSPDataNeedToBeUpdate, because deleteOldSpData returns early
     * while it is false. A repeated call builds fresh managers and adds one more
     * ReportEventListener to the listener list.
     */
    @Override
    public void init(Context context, String deviceId, String appId, String appKey, int loginType, ArrayList<String> scopes) {
        mContext = context;
        mIsInit = true;
        LogUtil.a(context);
        initBugly();
        // The caller's deviceId is kept unless StringUtil.a flags it; in that case
        // DeviceUtil.d(mContext) supplies the value that ends up in mDeviceId.
        deviceId = StringUtil.a(deviceId) ? DeviceUtil.d(mContext) : deviceId;
        SpManager.a().a(mContext, "SDK_FOR_THIRD_SP", 0);
        checkIfSPDataNeedToBeUpdate();
        mainThreadHandler = new Handler(mContext.getMainLooper());

        authManager = new AuthManager(context, appId, appKey, scopes, loginType);
        mDeviceId = deviceId;
        userManager = new UserManager();
        // Registering this instance is what lets the auth manager call back into
        // updateCurrentAuthState.
        authManager.registerAuthListener(this);
        mAppInfo = new AppInfo(appId, appKey, appKey);
        jooxNetworkManager = new JooxNetworkManager(context);
        playerManager = new PlayerManager(mContext);
        // Runs last because it needs playerManager to exist and goes through registerListener,
        // which ignores calls until mIsInit is true.
        initReportEventListener();


    }

    /**
     * 初始化bugly
     */
    private void initBugly() {
        // The Bugly app id comes from the string resource app_bugly_id, so a valid context must
        // already be stored.
        Context mContext = getmContext();
        String appId = mContext.getResources().getString(R.string.app_bugly_id);
        String appKey = String.valueOf(2432696321L);

        // Extra SDK data is attached before initCrashReport starts reporting; the final false
        // argument to initCrashReport is Bugly's debug flag.
        CrashReport.setSdkExtraData(mContext, appId, appKey);

        // 初始化Bugly
        CrashReport.initCrashReport(mContext, mContext.getResources().getString(R.string.app_bugly_id), false);
    }

    /**
     * Compares the value kept under key "1.0" with Constants.SP_DATA_VERSION. If no value is
     * stored, the current version is written; if they match, the method returns; if they differ,
     * deleteOldSpData runs. A ClassCastException from the lookup is handled by writing the current
     * version.
     */
    private void checkIfSPDataNeedToBeUpdate() {
        try {
            String version = SpManager.a().b("1.0", "");
            if (StringUtil.a(version)) {
                // 没有存储过版本号时，写入当前版本号
                SpManager.a().a("1.0", Constants.SP_DATA_VERSION);
            } else if (version.equals(Constants.SP_DATA_VERSION)) {
                // 版本号一致，无需清理
                return;
            } else {
                // 版本号不一致，清理旧数据
                deleteOldSpData();
            }
        } catch (ClassCastException e) {
            // 存储的版本号类型不符时重新写入版本号
            e.printStackTrace();
            SpManager.a().a("1.0", Constants.SP_DATA_VERSION);
        }
    }


    /**
     * Runs the full logout first, then detaches this instance from authManager and clears mIsInit,
     * so the gated methods reject calls until init runs again.
     */
    @Override
    public void exitJOOXSDK() {
        Log.d(TAG, "exitJoox called!");
        if (!mIsInit) {
            LogUtil.a(TAG, "exitJOOXSDK -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        logout();

        authManager.unregisterAuthListener(this);
        mIsInit = false;
    }

    @Override
    public void auth() {
        if (!mIsInit) {
            LogUtil.a(TAG, "auth -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        // This method only checks that init ran; the auth flow itself is started by
        // authManager.e().
        authManager.e();
    }

    @Override
    public void getAudioAd(SceneBase.OnSceneBack callBack) {
        if (!mIsInit) {
            LogUtil.a(TAG, "getAudioAd -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        if (mAdManager == null) {
            mAdManager = new AdManager();
        }
        AdManager.a(callBack);
    }

    @Override
    public void playAd(BaseAdInfo baseAdInfo, PlayCallBack back) {
        if (!mIsInit) {
            LogUtil.a(TAG, "playAd -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        playerManager.a(baseAdInfo, back);
    }

    private PlayerCallback playerCallback;

    /**
     * baseSong must be non-null, because its quality is logged before the init check. Each call
     * replaces playerCallback with a new wrapper. A limit hit reported by limitManager.a(user,
     * song) sends LIMIT_ERROR and calls playerManager.c(). A downloaded song (TYPE_DOWN) for which
     * limitManager.a() is true sends LOGIN_EXPIRED the same way. Any other song is handed to the
     * player, followed by limitManager.b(baseSong).
     */
    @Override
    public void play(BaseSongInfo baseSong, PlayCallBack playCallBack) {
        LogUtil.b(TAG, "play -> play quality = " + baseSong.getQuality());
        if (!mIsInit) {
            LogUtil.a(TAG, "play -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        playerCallback = new PlayerCallback(playCallBack, baseSong, playerManager.g());
        // 控制xb逻辑
        if (limitManager.a(userManager.c(), baseSong)) {
            playerCallback.onPlayResult(PlayErrState.LIMIT_ERROR);
            playerManager.c();
        } else {
            // 本地文件，播放前检测用户的登陆状态
            if (BaseSongInfo.TYPE_DOWN == baseSong.getType()) {
                if (limitManager.a()) {
                    playerCallback.onPlayResult(PlayErrState.LOGIN_EXPIRED);
                    playerManager.c();
                    return;
                }
                // 下载的歌曲使用本地文件路径播放
                baseSong.setFilePath(genereDownPath(baseSong.getSongOpenId(), baseSong.getQuality()));
            }
            playerManager.a(baseSong, playerCallback);
            limitManager.b(baseSong);
        }
    }

    @Override
    public void pausePlay() {
        if (!mIsInit) {
            LogUtil.a(TAG, "pausePlay -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        playerManager.b(false);
    }

    @Override
    public void resumePlay() {
        if (!mIsInit) {
            LogUtil.a(TAG, "resumePlay -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        playerManager.a();
    }

    @Override
    public void stopPlay() {
        if (!mIsInit) {
            LogUtil.a(TAG, "stopPlay -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        playerManager.b();
    }

    @Override
    public void seekTo(long time) {
        if (!mIsInit) {
            LogUtil.a(TAG, "seekTo -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        playerManager.a(time);
    }

    /**
     * The path is not validated or trimmed. genereDownPath adds "/" itself, so a value ending in
     * "/" produces a double slash. Changing the folder later means files saved earlier are no
     * longer found.
     */
    @Override
    public void setDownFileDir(String downFilePath) {
        if (!mIsInit) {
            LogUtil.a(TAG, "setDownFileDir -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        this.downFileDir = downFilePath;

    }

    @Override
    public void setEnableRequestAudioFocus(boolean isEnabled) {
        if (!mIsInit) {
            LogUtil.a(TAG, "setEnableRequestAudioFocus -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        playerManager.a(isEnabled);
    }

    /**
     * Returns null before init and throws IllegalStateException when downFileDir is null or empty;
     * otherwise it hands the computed path, songId, type and callback to DownManager.
     */
    @Override
    public DownTask down(String songId, int type, Callback reportCallback) {
        if (!mIsInit) {
            LogUtil.a(TAG, "down -> SDKInstance is not init, please invoke init() method.");
            return null;
        }
        if (TextUtils.isEmpty(downFileDir)) {
            throw new IllegalStateException("down dir not set value");
        }
        String path = genereDownPath(songId, type);
        return DownManager.a().a(path, songId, type, reportCallback);
    }

    /**
     * Files go straight under downFileDir when the "openId" value is empty, and into a per-openId
     * subfolder otherwise. Example: dir "/data/music", songId "abc" and type 2 give
     * "/data/music/abc_2_sdk.ofl_en" with no openId, and "/data/music/u1/abc_2_sdk.ofl_en" with
     * openId "u1". downFileDir is not checked here, so if it was never set, string concatenation
     * produces a path starting with "null/".
     */
    private String genereDownPath(String songId, int type) {
        String path;
        String openId = SpManager.a().b("openId", "");
        if (TextUtils.isEmpty(openId)) {
            path = downFileDir + "/" + songId + "_" + type + "_sdk.ofl_en";
        } else {
            path = downFileDir + "/" + openId + "/" + songId + "_" + type + "_sdk.ofl_en";
        }
        return path;
    }

    /**
     * Passes each auth state to every listener's currentAuthState in registration order; for
     * example, logout sends AuthState.INITED (0). The loop runs over a copy, so a listener that
     * unregisters during its callback does not disturb the iteration.
     */
    @Override
    public void updateCurrentAuthState(int state) {
        Log.d(TAG, "update  Current Auth Statue is " + state);
        if (!mIsInit) {
            LogUtil.a(TAG, "updateCurrentAuthState -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        ArrayList<SDKListener> listeners = new ArrayList<>(listenerList);
        synchronized (listenerLock) {
            for (SDKListener listener : listeners) {
                listener.currentAuthState(state);
            }
        }
    }

    /**
     * Uses the same copy-and-notify pattern for player state, calling updateCurrentPlayState on
     * each listener.
     */
    public void playerStateChange(int state) {
        if (!mIsInit) {
            LogUtil.a(TAG, "reportAuthResult -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        ArrayList<SDKListener> listeners = new ArrayList<>(listenerList);
        synchronized (listenerLock) {
            for (SDKListener listener : listeners) {

                listener.updateCurrentPlayState(state);
            }
        }
    }

    /**
     * 该接口已经废弃，请使用logout()
     */
    @Deprecated
    public void unInit() {
        Log.w(TAG, "please not use this function! please use logout() instead!");
        if (!mIsInit) {
            LogUtil.a(TAG, "unInit -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        logout();

    }

    /**
     * Tear-down order: stop the player, tell listeners the state is INITED, run
     * SceneManager.a().c() and authManager.c() (the same call clearToken makes), pass an empty
     * "openId" to SpManager and a null UserInfo to UserInfoManager, then call userManager.b().
     * Because the "openId" value changes, genereDownPath resolves downloads to a different folder
     * afterwards.
     */
    @Override
    public void logout() {
        Log.d(TAG, "unInit called!");
        if (!mIsInit) {
            LogUtil.a(TAG, "reportAuthResult -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        //按顺序释放sdk业务模块
        playerManager.b();

        updateCurrentAuthState(AuthState.INITED);

        SceneManager.a().c();

        authManager.c();
        SpManager.a().a("openId", "");
        UserInfoManager.a().a((UserInfo) null);
        userManager.b();
    }


    /**
     * Before init the listener is dropped rather than queued, so it has to be registered after
     * init.
     */
    @Override
    public void registerListener(SDKListener sdkListener) {
        if (!mIsInit) {
            LogUtil.a(TAG, "registerListener -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        //添加监听
        synchronized (listenerLock) {
            listenerList.add(sdkListener);
        }
    }

    @Override
    public void unregisterListener(SDKListener sdkListener) {
        if (!mIsInit) {
            LogUtil.a(TAG, "unregisterListener -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        //移除监听
        synchronized (listenerLock) {
            listenerList.remove(sdkListener);
        }
    }

    /**
     * The token methods are thin gated pass-throughs to authManager; clearToken shares
     * authManager.c() with logout but leaves the player, user data and listeners untouched.
     */
    public TokenInfo getTokenInfo() {
        if (!mIsInit) {
            LogUtil.a(TAG, "getTokenInfo -> SDKInstance is not init, please invoke init() method.");
            return null;
        }
        return authManager.a();
    }

    public void saveToken(TokenInfo tokenInfo) {
        if (!mIsInit) {
            LogUtil.a(TAG, "saveToken -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        authManager.a(tokenInfo);
    }

    public void refreshToken() {
        if (!mIsInit) {
            LogUtil.a(TAG, "refreshToken -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        authManager.d();
    }

    public void clearToken() {
        if (!mIsInit) {
            LogUtil.a(TAG, "clearToken -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        authManager.c();
    }

    public void reportAuthResult(int authType, int errCode) {
        if (!mIsInit) {
            LogUtil.a(TAG, "reportAuthResult -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        authManager.a(authType, errCode);
    }

    /**
     * 初始化事件上报监听，包括meta上报，下载及拖动上报
     */
    private void initReportEventListener() {
        // meta监听
        registerListener(new ReportEventListener());
        // 下载监听
        DownManager.a().a(new DownEventListener());
        // 拖动监听
        playerManager.addOnSeekCompleteListener(new SeekCompleteReporter());

    }

    /**
     * 发起Joox接口请求
     */
    @Override
    public void doJooxRequest(String baseAddress, String parameter, SceneBase.OnSceneBack callBack) {
        if (!mIsInit) {
            LogUtil.a(TAG, "doJooxRequest -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        // These parameters are named method and jsonData in SDKCallBack; both are passed unchanged
        // to jooxNetworkManager.a together with the callback.
        jooxNetworkManager.a(baseAddress, parameter, callBack);
    }

    public void getTestOpenId(SceneBase.OnSceneBack callback) {
        if (!mIsInit) {
            LogUtil.a(TAG, "reportAuthResult -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        // Wraps a GetOpenIdScene built from NetworkConfig.g() and the caller's callback in a
        // SceneBase, then passes it to SceneManager.a().a.
        SceneManager.a().a(new SceneBase(new GetOpenIdScene(NetworkConfig.g()), callback));
    }

    /**
     * 获取当前播放的歌曲信息
     */
    public BaseSongInfo getSongInfo() {
        if (!mIsInit) {
            LogUtil.a(TAG, "getSongInfo -> SDKInstance is not init, please invoke init() method.");
            return null;
        }
        return playerManager.h();
    }

    /**
     * 是否存在文件
     * songId      歌曲ID
     * fileType    类型    FILE_TYPE_48K_MP3 FILE_TYPE_96K_MP3 FILE_TYPE_192K_MP3
     *
     * @return true 歌曲已经下载完成 false 歌曲未曾下载或者歌曲被删除
     */
    public boolean isDownFileExist(String songId, int fileType) {
        if (!mIsInit) {
            LogUtil.a(TAG, "isDownFileExist -> SDKInstance is not init, please invoke init() method.");
            return false;
        }
        // Uses the same path scheme as down(), so fileType must be the type used when downloading;
        // a zero-length file counts as absent and returns false.
        String path = genereDownPath(songId, fileType);
        File downFile = new File(path);
        // 空文件视为不存在
        return downFile.exists() && downFile.length() > 0;
    }

    /**
     * songId      歌曲ID
     * sonqType    类型    FILE_TYPE_48K_MP3 FILE_TYPE_96K_MP3 FILE_TYPE_192K_MP3
     *
     * @return true 删除成功 false 有可能文件不存在或者文件被占用
     */
    public boolean deleteDownFile(String songId, int type) {
        if (!mIsInit) {
            LogUtil.a(TAG, "deleteDownFile -> SDKInstance is not init, please invoke init() method.");
            return false;
        }
        String path = genereDownPath(songId, type);
        File downFile = new File(path);
        // File.delete returns false both when the file is missing and when it cannot be removed,
        // so false does not say which case occurred.
        return downFile.delete();
    }

    /**
     * Tries the three quality variants TYPE_48K, TYPE_96K and TYPE_192K and ignores each result,
     * so missing files are not an error; files saved under other type values are left in place.
     */
    public void deleteDownFile(String songId) {
        if (!mIsInit) {
            LogUtil.a(TAG, "deleteDownFile -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        deleteDownFile(songId, BaseSongInfo.TYPE_48K);
        deleteDownFile(songId, BaseSongInfo.TYPE_96K);
        deleteDownFile(songId, BaseSongInfo.TYPE_192K);
    }


    /**
     * 删除数据
     */
    public void deleteOldSpData() {
        // Reached from checkIfSPDataNeedToBeUpdate during init, after mIsInit is set. Its only
        // step hands a new empty HashSet for the key "unsupportType" to SpManager.
        if (!mIsInit) {
            LogUtil.a(TAG, "deleteOldSpData -> SDKInstance is not init, please invoke init() method.");
            return;
        }
        SpManager.a().a("unsupportType", new HashSet());
    }

}
