package soldelia.price.app.trade;

import java.io.Serializable;

import unnamed.ConfigKey;

/**
 * One trade search suggestion: its ID, image URL and full name.
 */
public class TTradeSearchSuggestionItem implements Serializable {
    @ConfigKey("ID")
    String id;

    @ConfigKey("image_url")
    String imageUrl;

    @ConfigKey("full_name")
    String fullName;
}
