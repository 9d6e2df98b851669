/*
 * Has no setters, so both fields keep their constructor values. Being Serializable, it can be put
 * in a Bundle or Intent extra.
 */
package soldelia.ui.dto;

import java.io.Serializable;

/**
 * One emoji of the forum keyboard's emoji menu: its image URL and the code it stands for in a
 * post.
 */
public class TConfigEmoji implements Serializable {

    private String url;
    private String code;

    public TConfigEmoji(String url, String code) {
        this.url = url;
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }
}
