/*
 * Mirrors a song record with snake_case fields, such as a parsed JSON payload, together with
 * nested Artist, Images and PlayUrlBean entries. Most accessors match their field names, but
 * play_url_v2 is exposed as getPlay_url and setPlayUrl. The fields qrc_exist, track_label_flag and
 * vip_flag are declared after their accessors. The nested classes are static, so they can be
 * created without an enclosing instance. Unset int fields start at 0, the boolean at false, and
 * the lists and strings at null.
 */
package com.soltazo.sdklibrary.kernel.dataModel;

import java.util.List;

public class JsonSongInfo {



    private String album_id;
    private String album_name;
    private List<Artist> artist_list;
    private String genre;
    /**
     * has_hifi and has_hq are int flags; the code fixes no range for them.
     */
    private int has_hifi;
    private int has_hq;
    private String id;
    private List<Images> images;
    private String language;
    private int lrc_exist;
    private String name;

    /**
     * Kept as an int, whereas BaseSongInfo keeps duration as a long; the code fixes no unit.
     */
    private int play_duration;
    /**
     * One entry per play address, each with its own code, quality and expire_in.
     */
    private List<PlayUrlBean> play_url_v2;
    /**
     * Typed Object, so callers must check its runtime type before using it as a string or any
     * other type.
     */
    private Object preview_url;
    /**
     * Defaults to false when not set.
     */
    private boolean can_download;
    public boolean isCan_download() {
        return can_download;
    }

    public void setCan_download(boolean can_download) {
        this.can_download = can_download;
    }
    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public List<Artist> getArtist_list() {
        return artist_list;
    }

    public void setArtist_list(List<Artist> artist_list) {
        this.artist_list = artist_list;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public int getHas_hifi() {
        return has_hifi;
    }

    public void setHas_hifi(int has_hifi) {
        this.has_hifi = has_hifi;
    }

    public int getHas_hq() {
        return has_hq;
    }

    public void setHas_hq(int has_hq) {
        this.has_hq = has_hq;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Images> getImages() {
        return images;
    }

    public void setImages(List<Images> images) {
        this.images = images;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getLrc_exist() {
        return lrc_exist;
    }

    public void setLrc_exist(int lrc_exist) {
        this.lrc_exist = lrc_exist;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlay_duration() {
        return play_duration;
    }

    public void setPlay_duration(int play_duration) {
        this.play_duration = play_duration;
    }

    /**
     * Returns the play_url_v2 list itself, not a copy.
     */
    public List<PlayUrlBean> getPlay_url() {
        return play_url_v2;
    }

    /**
     * Stores the given list into play_url_v2 by reference.
     */
    public void setPlayUrl(List<PlayUrlBean> play_url) {
        this.play_url_v2 = play_url;
    }

    public Object getPreview_url() {
        return preview_url;
    }

    public void setPreview_url(Object preview_url) {
        this.preview_url = preview_url;
    }

    public int getQrc_exist() {
        return qrc_exist;
    }

    public void setQrc_exist(int qrc_exist) {
        this.qrc_exist = qrc_exist;
    }

    public int getTrack_label_flag() {
        return track_label_flag;
    }

    public void setTrack_label_flag(int track_label_flag) {
        this.track_label_flag = track_label_flag;
    }

    public int getVip_flag() {
        return vip_flag;
    }

    public void setVip_flag(int vip_flag) {
        this.vip_flag = vip_flag;
    }

    /**
     * These accessors sit above, next to the other getters and setters.
     */
    private int qrc_exist;
    private int track_label_flag;
    private int vip_flag;


    /**
     * Artist id and name pair inside artist_list.
     */
    public static class Artist{

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One image with int width and height (0 if unset) and a URL.
     */
    public static class Images{

        private int height;
        private String url;
        private int width;

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
    /**
     * One play URL with a status code, quality and expire_in, held as a long; the code fixes no
     * unit for expire_in.
     */
    public static class PlayUrlBean{

        private int code;
        private String url;
        private int quality;
        private long expire_in;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public long getExpire_in() {
            return expire_in;
        }

        public void setExpire_in(long expire_in) {
            this.expire_in = expire_in;
        }
    }

}
