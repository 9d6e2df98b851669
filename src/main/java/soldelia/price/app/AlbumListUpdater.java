/*
 * RxJava consumer that puts a loaded album list into the fragment: it stores the list, replaces
 * the adapter's contents and hides the progress view.
 */
package soldelia.price.app;

import android.view.View;

import java.util.List;

import io.reactivex.functions.Consumer;

/** Shows the loaded albums in the album list. */
public class AlbumListUpdater implements Consumer<List<PickPhotoAlbumListFragment.Album>> {
    public final PickPhotoAlbumListFragment fragment;

    public AlbumListUpdater(PickPhotoAlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<PickPhotoAlbumListFragment.Album> albums) {
        // Without an adapter the whole result is dropped, including the stored list.
        if (fragment.albumAdapter == null) {
            return;
        }
        fragment.albums = albums;
        fragment.albumAdapter.clear();
        fragment.albumAdapter.addAll(albums);
        fragment.albumProgress.setVisibility(View.GONE);
    }
}
