/*
 * Gson deserializer that reads each JSON object's display_type string and re-reads the whole
 * object through the context as the matching home-screen section class. Each target class must be
 * a TypedData subtype, because the result is assigned to a TypedData.
 */
package soldelia.price.dto.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import soldelia.price.app.car.dto.CarBrandList;
import soldelia.price.app.car.dto.CarSection;
import soldelia.price.dto.FeatureBannerList;
import soldelia.price.dto.NewsList;
import soldelia.price.dto.TypedData;

public final class CarHomeDeserializer implements JsonDeserializer<TypedData> {

    @Override
    public TypedData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)  {

        TypedData retVal = null;

        // A null element, or one without display_type, yields null instead of an error. For
        // example, {"display_type":"carousel"} is re-read as FeatureBannerList.
        JsonElement displayTypeElement = json != null ? json.getAsJsonObject().get("display_type") : null;
        String displayType = displayTypeElement != null ? displayTypeElement.getAsString() : null;
        // Any display_type not matched below leaves retVal null, so callers receive null for
        // unknown section kinds.
        if (displayType != null)
            switch (displayType) {
                case "news_slider":
                    retVal = context.deserialize(json, NewsList.class);
                    break;
                case "product_slider":
                    retVal = context.deserialize(json, CarSection.class);
                    break;
                case "carousel":
                    retVal = context.deserialize(json, FeatureBannerList.class);
                    break;
                case "chip_list":
                    retVal = context.deserialize(json, CarBrandList.class);
                    break;
            }

        return retVal;
    }
}
