/*
 * Binds the album list fragment's toolbar, list and progress views from the inflated layout.
 * findRequiredView throws when an id is missing and castView throws on a wrong view type. unbind
 * does nothing, so the fields keep their views.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class PickPhotoAlbumListFragment_ViewBinding implements Unbinder {
  public PickPhotoAlbumListFragment_ViewBinding(PickPhotoAlbumListFragment target, View source) {
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLvAlbum = Utils.castView(Utils.findRequiredView(source, R.id.lvAlbums, "field 'mLvAlbum'"), R.id.lvAlbums, "field 'mLvAlbum'", ListView.class);
    target.albumProgress = Utils.findRequiredView(source, R.id.album_progress, "field 'albumProgress'");
  }

  @Override
  public void unbind() {
  }
}
