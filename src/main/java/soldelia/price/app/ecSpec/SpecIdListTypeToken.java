/*
 * Lets Gson read or write a List<String> of spec ids, whose element type erasure would otherwise
 * hide.
 */
package soldelia.price.app.ecSpec;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The Gson type of a list of spec ids (a copy of the sheet's selection). */
public class SpecIdListTypeToken extends TypeToken<List<String>> {
    public SpecIdListTypeToken(ECMultiSpecItemAdapter adapter) {
    }
}
