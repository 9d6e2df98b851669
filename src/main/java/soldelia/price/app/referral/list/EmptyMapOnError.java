/*
 * Error fallback for the date range stream: a failure yields a new empty map, so the request goes
 * out with no date parameters instead of failing.
 */
package soldelia.price.app.referral.list;

import java.util.HashMap;
import java.util.Map;

import unnamed.Mapper;
import unnamed.Single;
import unnamed.SingleSource;

final class EmptyMapOnError implements Mapper<Throwable, SingleSource<? extends Map<String, String>>> {
    public static final EmptyMapOnError instance;

    @Override
    public final SingleSource<Map<String, String>> apply(Throwable it) {
        return Single.just(new HashMap<>());
    }

    static {
        instance = new EmptyMapOnError();
    }
}
