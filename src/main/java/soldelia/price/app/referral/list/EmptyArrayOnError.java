/*
 * Error fallback for the brand name stream: a failure turns into a single new empty list, so the
 * total request still goes out, with no brand names.
 */
package soldelia.price.app.referral.list;

import java.util.ArrayList;
import java.util.List;

import unnamed.Mapper;
import unnamed.Single;
import unnamed.SingleSource;

final class EmptyArrayOnError implements Mapper<Throwable, SingleSource<? extends List<String>>> {
    public static final EmptyArrayOnError instance;

    @Override
    public final SingleSource<List<String>> apply(Throwable it) {
        return Single.just(new ArrayList<>());
    }

    static {
        instance = new EmptyArrayOnError();
    }
}
