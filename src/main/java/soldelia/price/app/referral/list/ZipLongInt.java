/*
 * Combines the delay timer with the product count by keeping only the count and discarding the
 * timer's tick value.
 */
package soldelia.price.app.referral.list;

import unnamed.BiCombiner;

final class ZipLongInt implements BiCombiner<Long, Integer, Integer> {
    public static final ZipLongInt instance;

    @Override
    public final Integer apply(Long t1, Integer t2) {
        return t2;
    }

    static {
        instance = new ZipLongInt();
    }
}
