package soldelia.price.dto;

import java.io.Serializable;

/**
 * What a WeChat message shared by the app asks the app to do when it is opened from WeChat: the
 * sharing app (source), the action (e.g. "show_news_details", "show_url") and its parameters. It
 * travels as JSON in the message's app data.
 */
public class WXShare implements Serializable {
    private String source;
    private String action;
    private WXParam param;

    public WXShare() {
    }

    public WXShare(String source, String action, WXParam param) {
        this.source = source;
        this.action = action;
        this.param = param;
    }

    public String getAction() {
        return action;
    }

    public WXParam getParam() {
        return param;
    }
}
