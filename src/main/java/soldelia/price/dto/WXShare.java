/*
 * Holds a share's version, action and parameters. Version and action start as empty strings and
 * keep them when the object is built without arguments, while param stays null.
 */
package soldelia.price.dto;

import java.io.Serializable;

/**
 * What a WeChat share carries (as JSON in the message's extInfo): the sharing app's version or
 * source, the action the receiving app takes (show_quotation_list, show_quotation_details,
 * show_news_details, show_url) and that action's parameters.
 */
public class WXShare implements Serializable {

    private String version = "";
    private String action = "";
    private WXParam param;

    public WXShare() {
    }

    /**
     * Stores the arguments as given, so a null version or action replaces the empty default.
     */
    public WXShare(String version, String action, WXParam param) {
        this.version = version;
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
