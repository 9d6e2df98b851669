/*
 * RxJava function that queries all device photos and builds the album list: first an album holding
 * every photo, then one album per parent folder, in the order each folder first appears. The Long
 * input is ignored. The context is taken once, at construction, as the application context.
 */
package soldelia.price.app;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function;
import soldelia.price.dto.PickPhotoItem;

/** Groups the device's photos into albums by their folder, newest photo first; the first album holds them all. */
public class AlbumLoader implements Function<Long, List<PickPhotoAlbumListFragment.Album>> {
    public final PickPhotoAlbumListFragment fragment;
    public final android.content.Context context;

    public AlbumLoader(PickPhotoAlbumListFragment fragment) {
        this.fragment = fragment;
        // requireContext throws if the fragment is not attached, so the loader must be built while
        // it is.
        this.context = fragment.requireContext().getApplicationContext();
    }

    @Override
    public List<PickPhotoAlbumListFragment.Album> apply(Long ignored) {
        List<PickPhotoItem> photos = PhotoStoreQuery.allPhotos(context);
        List<PickPhotoAlbumListFragment.Album> albums = new ArrayList<>();
        // No photos gives an empty list rather than an all-photos album with no cover.
        if (photos.isEmpty()) {
            return albums;
        }
        PickPhotoAlbumListFragment.Album all = new PickPhotoAlbumListFragment.Album();
        all.albumId = "";
        all.name = context.getString(R.string.pr_general_all_photos);
        // Each cover comes from the first photo of its group, so the cover depends on the order
        // PhotoStoreQuery returns.
        all.coverImageId = photos.get(0).imageID;
        all.photos.addAll(photos);
        albums.add(all);
        // LinkedHashMap keeps folders in first-seen order; photos in folders A, B, A give the
        // albums All (3), A (2), B (1).
        Map<String, PickPhotoAlbumListFragment.Album> byFolder = new LinkedHashMap<>();
        for (PickPhotoItem photo : photos) {
            File folder = new File(photo.sdcardPath).getParentFile();
            // A path with no parent folder is grouped under the empty key and gets an empty name.
            String key = folder == null ? "" : folder.getAbsolutePath();
            PickPhotoAlbumListFragment.Album album = byFolder.get(key);
            if (album == null) {
                album = new PickPhotoAlbumListFragment.Album();
                album.albumId = key;
                album.name = folder == null ? "" : folder.getName();
                album.coverImageId = photo.imageID;
                byFolder.put(key, album);
            }
            album.photos.add(photo);
        }
        albums.addAll(byFolder.values());
        return albums;
    }
}
