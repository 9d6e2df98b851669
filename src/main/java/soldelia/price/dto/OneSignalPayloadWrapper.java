/*
 * Holds one payload object that Gson fills from the key a, so readers must unwrap this one level
 * to reach the payload.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class OneSignalPayloadWrapper implements Serializable{

    @SerializedName("a")
    public OneSignalPayload data;

    public OneSignalPayload getData() {
        return data;
    }

    public void setData(OneSignalPayload data) {
        this.data = data;
    }
}
