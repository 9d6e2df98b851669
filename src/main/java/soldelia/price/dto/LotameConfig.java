/*
 * Carries one client id, bound by Gson to the JSON key client_id.
 */
package soldelia.price.dto;

public class LotameConfig {
    @com.google.gson.annotations.SerializedName("client_id")
    private String clientId;

    public String getClientId() { return this.clientId; }
}
