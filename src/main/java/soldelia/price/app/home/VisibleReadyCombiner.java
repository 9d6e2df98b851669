/*
 * Combines page selection with the playback state: the result is true only when the page is
 * selected and the state is 3, so (true, 2) gives false and (true, 3) gives true.
 */
package soldelia.price.app.home;

import unnamed.cfz;

final class VisibleReadyCombiner<T1, T2, R> implements cfz {
    public static final VisibleReadyCombiner INSTANCE = new VisibleReadyCombiner();

    @Override
    public final Object a(Object selected, Object state) {
        Boolean pageSelected = (Boolean) selected;
        Integer playbackState = (Integer) state;
        return pageSelected && playbackState.intValue() == 3;
    }
}
