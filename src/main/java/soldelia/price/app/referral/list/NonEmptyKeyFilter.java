/*
 * Drops null or empty strings; it screens brand selection keys before they become brand names in
 * the request.
 */
package soldelia.price.app.referral.list;

import android.text.TextUtils;

import unnamed.Predicate;

final class NonEmptyKeyFilter implements Predicate<String> {
    public static final NonEmptyKeyFilter instance;

    @Override
    public final boolean test(String it) {
        return !TextUtils.isEmpty(it);
    }

    static {
        instance = new NonEmptyKeyFilter();
    }
}
