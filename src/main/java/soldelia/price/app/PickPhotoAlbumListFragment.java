/*
 * Shows the device's photo albums in a list and opens one when a row is tapped. Loading starts in
 * onResume: a 250 ms timer runs AlbumLoader off the main thread, AlbumListUpdater receives its
 * result on the main thread, and failures go to AlbumLoadErrorHandler. Rows get their names and
 * covers from the Album items in the adapter. The click listener instead reads the albums field by
 * row position. A tap sets this fragment's exit and return transitions, then posts AlbumOpenEvent
 * so the hosting activity can swap in the photo grid.
 */
package soldelia.price.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.TransitionInflater;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import soldelia.price.app.AlbumListUpdater;
import soldelia.price.app.AlbumLoadErrorHandler;
import soldelia.price.app.AlbumLoader;
import soldelia.price.util.ThumbnailCache;
import soldelia.price.app.ThumbnailLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import soldelia.price.dto.PickPhotoItem;

import de.greenrobot.event.EventBus;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PickPhotoAlbumListFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.lvAlbums) public ListView mLvAlbum;
    @BindView(R.id.album_progress) public View albumProgress;

    /**
     * Starts as an immutable empty list. The click listener indexes it by row position, so it must
     * hold the loaded albums in the same order as the adapter rows.
     */
    public List<Album> albums = Collections.emptyList();
    /**
     * Created in onViewCreated and starts empty.
     */
    public AlbumAdapter albumAdapter;

    public PickPhotoAlbumListFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_photo_album_list, container, false);
        // Fills the three @BindView fields from the inflated view; they stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer fires once after 250 ms. Its value is mapped by AlbumLoader and delivered to
        // AlbumListUpdater on the main thread. Because this runs on every resume, coming back from
        // the grid loads the albums again.
        Single.timer(250L, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .map(new AlbumLoader(this))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new AlbumListUpdater(this), AlbumLoadErrorHandler.INSTANCE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mToolbar.setTitle(getString(R.string.pr_general_from_photo_album));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached, so the back action is
                // skipped then.
                if(getActivity() != null)
                    getActivity().onBackPressed();
            }
        });
        mToolbar.setNavigationIcon(R.drawable.actionbar_back_light);

        // The resource id -1 is never inflated, because getView builds each row from
        // cell_photo_album itself.
        albumAdapter = new AlbumAdapter(getActivity(), -1);
        mLvAlbum.setAdapter(albumAdapter);
        mLvAlbum.setOnItemClickListener(albumClickListener);
    }

    public AdapterView.OnItemClickListener albumClickListener = new AdapterView.OnItemClickListener() {
        @SuppressLint("NewApi")
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

            // The 300 ms image-transform and bounds set runs when the user returns to this list,
            // moving the cover back into its row. The rest of the list fades out on exit.
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition(new ChangeImageTransform());
            transitionSet.addTransition(new ChangeBounds());
            transitionSet.setDuration(300L);
            setSharedElementReturnTransition(transitionSet);
            setExitTransition(TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.fade));

            View imgCover = itemView.findViewById(R.id.imgCover);
            // Sends the tapped album's photo list and its cover view; the activity uses the
            // cover's transition name for the shared element.
            EventBus.getDefault().post(new PickPhotoActivity.AlbumOpenEvent(PickPhotoAlbumListFragment.this.albums.get(position).photos, imgCover));
        }
    };

    // Subclasses ==========================================================================================================================================================
    public class AlbumAdapter extends ArrayAdapter {

        /**
         * One cache per adapter, shared by the ThumbnailLoader of every row.
         */
        public ThumbnailCache imageLoader;

        public AlbumAdapter(Context context, int resource) {
            super(context, resource);
            imageLoader = new ThumbnailCache();
        }

        /**
         * Items are cast to Album, so adding anything else to this adapter makes this call throw
         * ClassCastException.
         */
        @Override
        public Object getItem(int position) {
            return (Album) super.getItem(position);
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final AlbumViewHolder holder;
            if(convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_photo_album, parent, false);

                holder = new AlbumViewHolder();
                holder.cover = (ImageView) convertView.findViewById(R.id.imgCover);
                holder.albumName = (TextView) convertView.findViewById(R.id.tvAlbumName);
                convertView.setTag(holder);
            } else {
                holder = (AlbumViewHolder) convertView.getTag();
            }

            // Names are unique per row, e.g. row 3 gets "transNamePickPhotoAlbumCover3", so the
            // shared element on open matches exactly one cover.
            holder.cover.setTransitionName("transNamePickPhotoAlbumCover" + position);

            holder.albumName.setText(((Album) super.getItem(position)).name);
            // A recycled row may still show another album's cover, so the bitmap is cleared and
            // the holder's position updated before the asynchronous load starts.
            holder.cover.setImageBitmap(null);
            holder.position = position;

            // Loads the cover by coverImageId through the adapter's cache; on failure the row
            // stays blank.
            new ThumbnailLoader(getContext(), holder, position, imageLoader)
            .load(((Album) super.getItem(position)).coverImageId, new ThumbnailLoader.Callback() {
                @Override
                public void onLoadFailed() {
                    holder.cover.setImageBitmap(null);
                }
                @Override
                public void onLoaded(Bitmap bitmap, boolean fromCache) {
                    holder.cover.setImageBitmap(bitmap);
                }
            });
            return convertView;
        }

        /**
         * Extends ThumbnailLoader.ViewHolder, which provides the position field set in getView.
         */
        public class AlbumViewHolder extends ThumbnailLoader.ViewHolder {
            public ImageView cover;
            public TextView albumName;
        }
    }

    // Classes =================================================================================================================================================
    public static class Album {

        /**
         * coverImageId is the id handed to ThumbnailLoader for the row's cover; photos starts
         * empty and is the list a tap forwards to the grid.
         */
        public String albumId;
        public String name;
        public long coverImageId;
        public ArrayList<PickPhotoItem> photos = new ArrayList<>();
    }
}
