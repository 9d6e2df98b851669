/*
 * Wraps one repository call as a Callable so HomeViewModel can chain the memory and server
 * sources; any source value other than 0 goes to the server, and an exception from either call
 * reaches the caller.
 */
package soldelia.price.app.home;

import java.util.concurrent.Callable;

import soldelia.price.dto.TListFeatureHomePage;

/**
 * One source of the home page for HomeViewModel: 0 = the page held in memory (nothing when there
 * is none or it must be reloaded), 1 = the server. Returning null makes the Maybe empty, so the
 * next source is tried.
 */
public final class HomeFeatureSource implements Callable<TListFeatureHomePage> {
    private final int source;
    private final HomeRepository repository;

    public HomeFeatureSource(int source, HomeRepository repository) {
        this.source = source;
        this.repository = repository;
    }

    @Override
    public TListFeatureHomePage call() throws Exception {
        return source == 0 ? repository.getCached() : repository.fetch();
    }
}
