/*
 * Represents a singer by name and its own singerOpenId. The openId inherited from BaseUser is
 * private there and not reachable here. The constructor requires both values.
 */
package com.soltazo.sdklibrary.kernel.dataModel;

/**
 * 此类用于表示歌手
 */

public class Singer extends BaseUser{
    private String name;//姓名
    private String singerOpenId;

    public Singer(String singerOpenId, String name) {
        this.singerOpenId = singerOpenId;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getSingerOpenId() {
        return singerOpenId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSingerOpenId(String singerOpenId) {
        this.singerOpenId = singerOpenId;
    }
}
