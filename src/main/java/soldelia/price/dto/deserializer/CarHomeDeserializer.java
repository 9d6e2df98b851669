package soldelia.price.dto.deserializer;

import com.google.gson.internal.bind.TreeTypeAdapter;

import java.lang.reflect.Type;

import soldelia.price.app.car.dto.CarBrandList;
import soldelia.price.app.car.dto.CarSection;
import soldelia.price.dto.FeatureBannerList;
import soldelia.price.dto.NewsList;
import soldelia.price.dto.TypedData;

import t.m.e.h;
import t.m.e.i;
import t.m.e.j;

/**
 * Picks the concrete TypedData class from the "display_type" field of a JSON object.
 */
public final class CarHomeDeserializer implements i<TypedData> {

    @Override
    public TypedData deserialize(j json, Type typeOfT, h context)  {

        TypedData retVal = null;

        // Requires the element to be a JSON object; a null element gives a null result rather than
        // an exception.
        j displayTypeElement = json != null ? json.h().k("display_type") : null;
        String displayType = displayTypeElement != null ? displayTypeElement.j() : null;
        // Unknown or missing display types fall through and return null, so callers must handle
        // null.
        if (displayType != null)
            switch (displayType) {
                case "news_slider":
                    // The context is cast to this specific adapter context class, so this
                    // deserializer only works when registered through it.
                    retVal = (TypedData) ((TreeTypeAdapter.b_2)context).a(json, NewsList.class);
                    break;
                case "product_slider":
                    retVal = (TypedData) ((TreeTypeAdapter.b_2)context).a(json, CarSection.class);
                    break;
                case "carousel":
                    retVal = (TypedData) ((TreeTypeAdapter.b_2)context).a(json, FeatureBannerList.class);
                    break;
                case "chip_list":
                    retVal = (TypedData) ((TreeTypeAdapter.b_2)context).a(json, CarBrandList.class);
                    break;
            }

        return retVal;
    }
}
