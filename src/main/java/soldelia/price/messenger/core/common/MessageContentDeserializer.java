/*
 * Maps a message-content JSON object to one of ten MessageContent classes by its "type" string,
 * then has Gson's context deserialize the whole object as that class. A missing type and an
 * unrecognised type both give null. This differs from ChatEventDeserializer, which falls back to a
 * generic event. The JSON object itself is passed through unchanged, so each target class reads
 * the same fields, including "type".
 */
package soldelia.price.messenger.core.common;

import java.lang.reflect.Type;

import soldelia.price.messenger.core.dto.ImageContent;
import soldelia.price.messenger.core.dto.MessageContent;
import soldelia.price.messenger.core.dto.PendingProductContent;
import soldelia.price.messenger.core.dto.ProductContent;
import soldelia.price.messenger.core.dto.QuotationEnquiryActivityContent;
import soldelia.price.messenger.core.dto.RbOrderContent;
import soldelia.price.messenger.core.dto.SystemMsgContent;
import soldelia.price.messenger.core.dto.TextContent;
import soldelia.price.messenger.core.dto.TradeContent;
import soldelia.price.messenger.core.dto.UnreadCountMsgContent;
import soldelia.price.messenger.core.dto.UrlContent;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public final class MessageContentDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // The input must be a JSON object. The "type" value alone decides the target class.
        JsonElement typeElement = jsonElement.getAsJsonObject().get("type");
        String key = typeElement == null ? null : typeElement.getAsString();
        // Stays null unless a case below matches, which is what the default branch relies on.
        Object t = null;

        // This early return is needed because switching on a null String would throw
        // NullPointerException.
        if (key == null) {
            return null;
        }
        switch (key) {
            case MessageContent.QUOTATION_ENQUIRY:
                t = jsonDeserializationContext.deserialize(jsonElement, QuotationEnquiryActivityContent.class);
                break;
            case MessageContent.SYSTEM:
                t = jsonDeserializationContext.deserialize(jsonElement, SystemMsgContent.class);
                break;
            case MessageContent.IMAGE:
                t = jsonDeserializationContext.deserialize(jsonElement, ImageContent.class);
                break;
            case MessageContent.RB_ORDER:
                t = jsonDeserializationContext.deserialize(jsonElement, RbOrderContent.class);
                break;
            case MessageContent.TEXT:
                t = jsonDeserializationContext.deserialize(jsonElement, TextContent.class);
                break;
            case MessageContent.URL:
                t = jsonDeserializationContext.deserialize(jsonElement, UrlContent.class);
                break;
            case MessageContent.PRODUCT:
                t = jsonDeserializationContext.deserialize(jsonElement, ProductContent.class);
                break;
            case MessageContent.TRADE_EVENT:
                t = jsonDeserializationContext.deserialize(jsonElement, TradeContent.class);
                break;
            case MessageContent.UNREAD_COUNT_MSG:
                t = jsonDeserializationContext.deserialize(jsonElement, UnreadCountMsgContent.class);
                break;
            case MessageContent.PENDING_PRODUCT:
                t = jsonDeserializationContext.deserialize(jsonElement, PendingProductContent.class);
                break;
            // Unknown type values leave t null, so the method returns null instead of throwing.
            default:
                break;
        }
        // Casting null succeeds, so an unknown or missing type reaches the caller as a null
        // MessageContent.
        return (MessageContent) t;
    }
}
