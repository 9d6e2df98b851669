/*
 * Holds the calling app's key, package name and bundle id; bundleid has no accessors and is
 * reached only through the public field.
 */
package com.soltazo.sdklibrary.kernel.dataModel;

/**
 * 调用方APP信息
 */

public class AppInfo {
    public String mPackageName;
    public String bundleid;
    public String key;


    public AppInfo(String key, String packageName, String bundleid) {
        this.key = key;
        this.mPackageName = packageName;
        this.bundleid = bundleid;
    }

    public String getKey() {
        return key;
    }

    public String getPackageName(){
        return mPackageName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }
}
