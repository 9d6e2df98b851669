/*
 * Error fallback for the selection id stream: any failure resolves to a new empty list, so the zip
 * that builds the total request still completes.
 */
package soldelia.price.app.referral.list;

import java.util.ArrayList;
import java.util.List;

import unnamed.Mapper;
import unnamed.Single;
import unnamed.SingleSource;

final class EmptyListOnError implements Mapper<Throwable, SingleSource<? extends List<String>>> {
    public static final EmptyListOnError instance;

    @Override
    public final SingleSource<List<String>> apply(Throwable it) {
        return Single.just(new ArrayList<>());
    }

    static {
        instance = new EmptyListOnError();
    }
}
