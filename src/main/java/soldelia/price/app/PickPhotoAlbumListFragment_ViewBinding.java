package soldelia.price.app;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import w0.b.c;

/**
 * Toolbar and list get the extra call with their expected classes. albumProgress is bound as a
 * plain View, matching its field type.
 */
public class PickPhotoAlbumListFragment_ViewBinding implements Unbinder {
  public PickPhotoAlbumListFragment_ViewBinding(PickPhotoAlbumListFragment target, View source) {
    target.mToolbar = c.a(c.b(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLvAlbum = c.a(c.b(source, R.id.lvAlbums, "field 'mLvAlbum'"), R.id.lvAlbums, "field 'mLvAlbum'", ListView.class);
    target.albumProgress = c.b(source, R.id.album_progress, "field 'albumProgress'");
  }
}
