/*
 * Persists the server's check config under one ConfigPrefs key and answers, for each named config,
 * whether it must be reloaded. save writes it after a load, and getLocal scans the saved list for
 * a name. isChanged compares that saved entry with the remote one by lastmod and by the app
 * version now running.
 */
package soldelia.price.util;

import android.content.Context;

import java.util.ArrayList;

import soldelia.price.app.App;
import soldelia.price.dto.TCheckConfig;
import soldelia.price.dto.TCheckConfigWrapper;
import soldelia.price.dto.TConfig;

/**
 * The check config the app saved after its last complete config load: per config, the server's
 * lastmod and the app version that loaded it. A config is reloaded when either differs.
 */
public final class CheckConfigStore {

    /**
     * One key holds the whole TCheckConfig, so each save replaces every entry at once.
     */
    private static final String KEY = "check_config";

    private CheckConfigStore() {
    }

    /** The saved check config, or null before the first complete load. */
    public static TCheckConfig load() {
        // Reads through the application context, so it also returns null while that context is not
        // yet set.
        return ConfigPrefs.get(App.appContext, KEY, TCheckConfig.class);
    }

    public static void save(Context context, TCheckConfigWrapper wrapper) {
        // A null wrapper or check config leaves the earlier save in place rather than clearing it.
        if (wrapper != null && wrapper.getCheckConfig() != null) {
            ConfigPrefs.put(context, KEY, wrapper.getCheckConfig());
        }
    }

    /** The saved entry with this name (exact match), or null. */
    public static TConfig getLocal(String name) {
        TCheckConfig local = load();
        ArrayList<TConfig> configs = local == null ? null : local.getConfig();
        if (configs == null || name == null) {
            return null;
        }
        for (TConfig config : configs) {
            if (config != null && name.equals(config.getName())) {
                return config;
            }
        }
        return null;
    }

    /** Same as getLocal: the saved entry of a config, e.g. "list_ec_area". */
    public static TConfig getConfig(String name) {
        return getLocal(name);
    }

    /**
     * True when the remote entry must be loaded again: nothing saved, another lastmod, or saved
     * by another app version. A missing remote entry is never a change.
     */
    public static boolean isChanged(TConfig local, TConfig remote) {
        if (remote == null) {
            return false;
        }
        if (local == null) {
            return true;
        }
        // The lastmod check comes first, so a differing lastmod answers true without looking at
        // versions.
        if (!TUtil.nullToEmpty(local.getLastmod()).equals(TUtil.nullToEmpty(remote.getLastmod()))) {
            return true;
        }
        // Without an application context the running version is taken as empty, so an entry saved
        // with a non-empty version then counts as changed.
        String version = App.appContext == null ? "" : AppUtils.getAppVersion(App.appContext);
        return !TUtil.nullToEmpty(local.getLastVersion()).equals(TUtil.nullToEmpty(version));
    }
}
