/*
 * Immutable pair of a key string and an integer expiry time, both fixed by the constructor and
 * read only through getters.
 */
package soldelia.price.dto;

public final class AttributionTracking {
    private final String key;
    private final int expiry_time;

    public AttributionTracking(
            String key,
            int expiry_time
    ){
        this.key = key;
        this.expiry_time = expiry_time;
    }

    public final int getExpiry_time(){
        return this.expiry_time;
    }

    public final String getKey(){
        return this.key;
    }
}
