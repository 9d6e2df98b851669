/*
 * Bundles brand names, selection ids and the date parameter map into one triple, in that order,
 * which the total request reads back as first, second and third.
 */
package soldelia.price.app.referral.list;

import java.util.List;
import java.util.Map;

import kotlin.Triple;

import unnamed.TriFunction;

final class TripleCombiner implements TriFunction<List<String>, List<String>, Map<String, String>, Triple<List<String>, List<String>, Map<String, String>>> {
    public static final TripleCombiner instance;

    @Override
    public final Triple<List<String>, List<String>, Map<String, String>> apply(List<String> t1, List<String> t2, Map<String, String> t3) {
        return new Triple<>(t1, t2, t3);
    }

    static {
        instance = new TripleCombiner();
    }
}
