/*
 * Gson data holder filled from the "title" and "body" keys; each stays null when its key is
 * absent, since there are no defaults.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;


/** A push's alert: the notification's title and text. */
public class Alert {

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
