/*
 * Gson fills the three fields by their keys through the empty constructor, while the
 * three-argument constructor builds a page in code.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One page of a web banner: the page it shows, the link it points to and its title for tracking.
 */
public class TData implements Serializable {
    @SerializedName("webview_url")
    private String webviewUrl;

    @SerializedName("target_url")
    private String targetUrl;

    @SerializedName("title")
    private String title;

    /**
     * Gson uses this; all fields stay null until set.
     */
    public TData() {
    }

    /**
     * For pages built in code rather than parsed; the arguments are stored as given.
     */
    public TData(String webviewUrl, String targetUrl, String title) {
        this.webviewUrl = webviewUrl;
        this.targetUrl = targetUrl;
        this.title = title;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }
}
