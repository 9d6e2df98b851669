/*
 * Extends TStatusWrapper with one token field. The token is null until something sets it, and the
 * getter returns it unchanged.
 */
package soldelia.price.dto;

/**
 * Reply carrying the token that opens the chat socket.
 */
public class TSocketTokenWrapper extends TStatusWrapper {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
