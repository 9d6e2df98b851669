/*
 * The structure is recursive: each fallback is itself a TAdConfigZoneItem with its own fallbacks,
 * so the chain nests as deep as the JSON does. Every field stays raw, and all are null when
 * absent.
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One ad of a zone: the network type and channel, the unit key, the sizes, its share of draws
 * (a percentage as text) and the items to try when it fails to load.
 */
public class TAdConfigZoneItem {
    @SerializedName("type")
    private String type;

    @SerializedName("channel")
    private String channel;

    @SerializedName("key")
    private String key;

    @SerializedName("sizes")
    private List<String> sizes;

    /**
     * Stays text, for example "30" for a 30 percent share; converting and summing the shares is
     * left to the caller.
     */
    @SerializedName("percentage")
    private String percentage;

    /**
     * This list is null, not empty, when an item has no "fallbacks" key.
     */
    @SerializedName("fallbacks")
    private List<TAdConfigZoneItem> fallbacks;

    public String getType() {
        return type;
    }

    public String getChannel() {
        return channel;
    }

    public String getKey() {
        return key;
    }

    public List<String> getSizes() {
        return sizes;
    }

    public String getPercentage() {
        return percentage;
    }

    public List<TAdConfigZoneItem> getFallbacks() {
        return fallbacks;
    }
}
