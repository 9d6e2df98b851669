/*
 * Holds an album's name, cover URL, open id and singers for use by song records. With no
 * constructor, every field starts null, including the singer list. BaseSongInfo keeps one instance
 * per song and reads and writes the id and name through it.
 */
package com.soltazo.sdklibrary.kernel.dataModel;

import java.util.ArrayList;

/**
 * 此处的专辑信息为基础信息，供歌曲信息使用
 */
public class AlbumBaseInfo{

    private String name;
    private String coverUrl;
    private String albumOpenId;
    private ArrayList<Singer> singerInfoList;

    public String getAlbumOpenId() {
        return albumOpenId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Singer> getSingerInfoList() {
        return singerInfoList;
    }

    public void setAlbumOpenId(String albumOpenId) {
        this.albumOpenId = albumOpenId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the caller's list by reference.
     */
    public void setSingerInfoList(ArrayList<Singer> singerInfoList) {
        this.singerInfoList = singerInfoList;
    }
}
