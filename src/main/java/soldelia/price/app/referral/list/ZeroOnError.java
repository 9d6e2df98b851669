/*
 * Maps any failure of the total request to a count of zero, so the zipped result still emits.
 */
package soldelia.price.app.referral.list;

import unnamed.Mapper;

final class ZeroOnError implements Mapper<Throwable, Integer> {
    public static final ZeroOnError instance;

    @Override
    public final Integer apply(Throwable it) {
        return 0;
    }

    static {
        instance = new ZeroOnError();
    }
}
