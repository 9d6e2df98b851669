/*
 * Gson maps "method" onto the code, and getMethod returns the raw letter, or null when the key is
 * missing. Serializable lets it travel in an Intent or Bundle.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One way a member can sign in, as a one-letter code: "A" Apple, "F" Facebook, "X" member
 * password.
 */
public class LoginMethod implements Serializable {
    @SerializedName("method")
    private String method;

    public String getMethod() {
        return method;
    }
}
