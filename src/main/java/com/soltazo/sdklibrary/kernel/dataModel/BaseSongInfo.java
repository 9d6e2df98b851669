/*
 * Describes one song from a local, downloaded, online or ad source. Identity is songOpenId
 * together with type, so the same id stored as both local and online counts as two different
 * songs. Both constructors start with an empty singer list, a fresh AlbumBaseInfo and TYPE_48K
 * quality. The album id and name are kept in that AlbumBaseInfo rather than in fields of this
 * class. Changing songOpenId or type changes equals and hashCode, so an instance must not be
 * changed while it sits in a hash-based set or map.
 */
package com.soltazo.sdklibrary.kernel.dataModel;

import java.util.ArrayList;

/**
 * 歌曲的基础信息
 */

public class BaseSongInfo {
    private ArrayList<Singer> singerlist;
    private AlbumBaseInfo mAlbumInfo;
    private int label;
    private String name;
    private String songOpenId;
    private int quality;//音质
    private String standardPlayURL;
    private String mediumPlayURL;
    private String lowPlayURL;
    private String previewPlayURL;
    private String adPlayUrl;
    private String genre;
    private long duration;
    private long updateTimeStamp;
    private String filePath;

    /**
     * Holds one of the TYPE_LOCAL, TYPE_DOWN, TYPE_ONLINE or TYPE_AD values and takes part in
     * equals and hashCode.
     */
    private int type;

    private long ExpireTimeStamp;

    public static int TYPE_LOCAL = 1;
    public static int TYPE_DOWN = 2;
    public static int TYPE_ONLINE = 0;
    public static int TYPE_AD = 3;

    /**
     * The quality values are 1, 2 and 4; TYPE_48K shares the value 1 with TYPE_LOCAL, so quality
     * and type values must not be mixed up.
     */
    public static int TYPE_48K = 1;
    public static int TYPE_96K = 2;
    public static int TYPE_192K = 4;

    /**
     * songOpenId stays null until setSongOpenId is called.
     */
    public BaseSongInfo(int type) {
        singerlist = new ArrayList<>();
        this.type = type;
        quality = TYPE_48K;
        mAlbumInfo = new AlbumBaseInfo();
    }

    public BaseSongInfo(int type, String songOpenId){
        singerlist = new ArrayList<>();
        this.type = type;
        quality = TYPE_48K;
        mAlbumInfo = new AlbumBaseInfo();
        this.songOpenId = songOpenId;
    }

    /**
     * A null argument fails instanceof and returns false; two null ids count as equal. For
     * example, id "a" with type 0 and id "a" with type 1 are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BaseSongInfo)) {
            return false;
        }
        BaseSongInfo comapreTarget = (BaseSongInfo) obj;
        return (this.songOpenId == null ? comapreTarget.getSongOpenId() == null : this.songOpenId.equals(comapreTarget.getSongOpenId())) && comapreTarget.getType() == this.type;
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals. Example: "a".hashCode() is 97, so type 0 gives
        // 97*31+0=3007 and type 1 gives 3008.
        return (songOpenId == null ? 0 : songOpenId.hashCode()) * 31 + type;
    }

    public String getAdPlayUrl() {
        return adPlayUrl;
    }

    /**
     * mAlbumInfo is never null, because each constructor creates it and no setter replaces it.
     */
    public String getAlbumId() {
        return mAlbumInfo.getAlbumOpenId();
    }

    public String getAlbumName() {
        return mAlbumInfo.getName();
    }

    public long getDuration() {
        return duration;
    }

    public long getExpireTimeStamp() {
        return ExpireTimeStamp;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getGenre() {
        return genre;
    }

    public int getLabel() {
        return label;
    }

    public String getLowPlayURL() {
        return lowPlayURL;
    }

    public String getMediumPlayURL() {
        return mediumPlayURL;
    }

    public String getName() {
        return name;
    }

    public String getPreviewPlayURL() {
        return previewPlayURL;
    }

    public int getQuality() {
        return quality;
    }

    public ArrayList<Singer> getSingerlist() {
        return singerlist;
    }

    public String getSongOpenId() {
        return songOpenId;
    }

    public String getStandardPlayURL() {
        return standardPlayURL;
    }

    public int getType(){
        return type;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setAdPlayUrl(String adPlayUrl) {
        this.adPlayUrl = adPlayUrl;
    }

    public void setAlbumId(String albumId) {
        mAlbumInfo.setAlbumOpenId(albumId);
    }

    public void setAlbumName(String albumName) {
        mAlbumInfo.setName(albumName);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExpireTimeStamp(long expireTimeStamp) {
        ExpireTimeStamp = expireTimeStamp;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public void setLowPlayURL(String lowPlayURL) {
        this.lowPlayURL = lowPlayURL;
    }

    public void setMediumPlayURL(String mediumPlayURL) {
        this.mediumPlayURL = mediumPlayURL;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreviewPlayURL(String previewPlayURL) {
        this.previewPlayURL = previewPlayURL;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    /**
     * Accepts null, which replaces the empty list the constructor created.
     */
    public void setSingerlist(ArrayList<Singer> singerlist) {
        this.singerlist = singerlist;
    }

    public void setSongOpenId(String songOpenId) {
        this.songOpenId = songOpenId;
    }

    public void setStandardPlayURL(String standardPlayURL) {
        this.standardPlayURL = standardPlayURL;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    /**
     * Returns the live holder, so changes made to it show in getAlbumId and getAlbumName.
     */
    public AlbumBaseInfo getmAlbumInfo() {
        return mAlbumInfo;
    }

}
