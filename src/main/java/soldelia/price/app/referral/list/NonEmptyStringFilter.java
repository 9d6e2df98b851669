/*
 * Drops null or empty strings; it screens selection keys taken from filter groups before they
 * become selection ids in the request.
 */
package soldelia.price.app.referral.list;

import android.text.TextUtils;

import unnamed.Predicate;

final class NonEmptyStringFilter implements Predicate<String> {
    public static final NonEmptyStringFilter instance;

    @Override
    public final boolean test(String it) {
        return !TextUtils.isEmpty(it);
    }

    static {
        instance = new NonEmptyStringFilter();
    }
}
