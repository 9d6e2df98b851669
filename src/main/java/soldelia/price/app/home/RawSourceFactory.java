/*
 * Factory that always returns the one RawResourceDataSource it was built with, so every caller
 * shares that already opened source.
 */
package soldelia.price.app.home;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import unnamed.acc;

final class RawSourceFactory implements acc.a {
    @Override
    public final acc a() {
        return (acc) source;
    }

    final RawResourceDataSource source;

    RawSourceFactory(RawResourceDataSource source) {
        this.source = source;
    }
}
