/*
 * Gson data holder with one field read from "redirect_url", which is null when the key is missing;
 * being Serializable, it can travel in an Intent or Bundle.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Sign in with Apple settings from the apple_login block of the app config; the redirect URL is
 * handed to the Apple sign-in web flow.
 */
public class AppleLogin implements Serializable {
    @SerializedName("redirect_url")
    private String redirectUrl;

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
