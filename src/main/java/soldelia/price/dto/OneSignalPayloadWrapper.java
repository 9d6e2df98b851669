package soldelia.price.dto;

import java.io.Serializable;

import t.m.e.s.c;

public class OneSignalPayloadWrapper implements Serializable{

    /**
     * The single-letter key "a" must match the payload exactly; renaming the field alone is safe,
     * changing the key is not.
     */
    @c("a")
    public OneSignalPayload data;

    public OneSignalPayload getData() {
        return data;
    }

    public void setData(OneSignalPayload data) {
        this.data = data;
    }
}
