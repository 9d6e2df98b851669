/*
 * Inherits the status fields of TStatusWrapper; the token is null when the reply lacks "token".
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/** The Braintree client token the card and Google Pay payments start from ("token"). */
public class TBrainTreeTokenWrapper extends TStatusWrapper {
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
