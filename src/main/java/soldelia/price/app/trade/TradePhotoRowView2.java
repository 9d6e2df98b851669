/*
 * Shows trade photos in a horizontal RecyclerView with three slots whose filled entries can be
 * reordered by dragging. The view owns the photos list and hands that same list to PhotoAdapter,
 * so adapter removals and drag swaps change what getPhotos and getLimit report. addPhoto appends a
 * photo, starts an upload when the photo has no remote URL, and rebuilds the adapter through
 * setupRecyclerView. ItemTouchCallback forwards drag events to whichever adapter setupRecyclerView
 * last gave it.
 */
package soldelia.price.app.trade;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.app.ErrorHandler;
import soldelia.price.app.trade.AddPhotoClickListener;
import soldelia.price.app.trade.PhotoClickListener;
import soldelia.price.app.trade.PhotoUploadListener;
import soldelia.price.app.trade.RemovePhotoClickListener;
import soldelia.price.app.trade.ItemTouchAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import soldelia.price.app.R;
import soldelia.price.service.TPhoneService;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.bumptech.glide.Glide;

public class TradePhotoRowView2 extends FrameLayout {
    /**
     * Slot that gets the yellow frame and the visible description, whether or not a photo sits in
     * it.
     */
    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public PhotoAdapter photoAdapter;

    public ItemTouchCallback touchCallback;

    /**
     * Shared with the adapter by reference; addPhoto only appends to it while it holds fewer than
     * three items.
     */
    public ArrayList<PhotoItem> photos = new ArrayList<>();

    public TradePhotoRowView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_trade_photo_row, this);
        // Fills recyclerView through TradePhotoRowView2_ViewBinding, so it must run before the
        // lines below that use recyclerView.
        ButterKnife.bind(this, this);
        // The callback must exist before setupRecyclerView runs, since that method writes the new
        // adapter into it.
        touchCallback = new ItemTouchCallback();
        new ItemTouchHelper(touchCallback).attachToRecyclerView(recyclerView);

        setupRecyclerView();
    }

    /**
     * If the photo has no remote URL, it is flagged as uploading and its local path is sent to the
     * upload service, with PhotoUploadListener receiving this view and the photo. A
     * FileNotFoundException from that call is only printed.
     */
    public void addPhoto(final PhotoItem photo) {
        if(photos.size() < 3)
            photos.add(photo);

        if(TextUtils.isEmpty(photo.remoteUrl)) {
            photo.uploading = true;
            try {
                TPhoneService.createSafely(photo).uploadPendingImage(new PhotoUploadListener(this, photo), new ErrorHandler(getContext()), photo.localPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        setupRecyclerView();
    }

    /**
     * Builds a fresh layout manager and adapter on each call instead of notifying the old adapter,
     * so every call rebinds all three slots from the current list.
     */
    public final void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        photoAdapter = new PhotoAdapter(getContext(), photos);
        recyclerView.setAdapter(photoAdapter);

        touchCallback.adapter = photoAdapter;
    }

    public int getLimit() {
        // Free slots left: with one photo this gives 3 - 1 = 2.
        return 3 - photos.size();
    }

    /**
     * Returns the live list, not a copy, so callers see later drags and removals.
     */
    public ArrayList<PhotoItem> getPhotos() {
        return photos;
    }

    public static class PhotoItem {
        public String remoteUrl;
        public String localPath;
        public String thumbUrl;
        public String label;
        /**
         * Set by addPhoto before an upload starts; while true, the photo's cell shows its progress
         * view.
         */
        public boolean uploading = false;
    }

    public static class ItemSpacing {
        public ItemSpacing(int offset) {
        }
    }

    public class PhotoAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
        public Context context;
        public List<PhotoItem> photos;

        public PhotoAdapter(Context context, List<PhotoItem> photos) {
            this.context = context;
            this.photos = photos;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoVH(LayoutInflater.from(context).inflate(R.layout.cell_trade_post_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final PhotoVH vh = (PhotoVH) holder;

            // Positions past the last photo are empty slots because getItemCount is fixed at
            // three. With one photo, positions 1 and 2 take the else branch.
            if (position < photos.size()) {
                final PhotoItem photo = photos.get(position);
                if (photo == null) return;

                vh.imageView.setVisibility(View.VISIBLE);
                // The click listeners capture the position at bind time, so the list must be
                // rebound after a reorder for them to point at the right photo.
                vh.imageView.setOnClickListener(new PhotoClickListener(this, position));
                vh.btnRemove.setVisibility(View.VISIBLE);
                vh.btnRemove.setOnClickListener(new RemovePhotoClickListener(this, position));

                // Uploaded photos show their thumbnail and the others show their local file. A
                // photo with remoteUrl set uses thumbUrl; one with only localPath uses that path.
                final String imgUrl = !TextUtils.isEmpty(photo.remoteUrl) ? photo.thumbUrl : photo.localPath;

                if (!TextUtils.isEmpty(imgUrl)) {
                    // Remote images load from the URL string, local ones from a File.
                    if (!TextUtils.isEmpty(photo.remoteUrl)) {
                        Glide.with(getContext()).load(imgUrl).into(vh.imageView);
                    } else {
                        try {
                            File file = new File(imgUrl);
                            // the local file becomes the request's source
                            Glide.with(getContext()).load(file).into(vh.imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                vh.progressView.setVisibility(photo.uploading ? View.VISIBLE : View.GONE);
            } else {
                // An empty slot hides the picture, the remove button and the spinner, and wires
                // the add button instead.
                vh.progressView.setVisibility(View.GONE);
                vh.imageView.setVisibility(View.GONE);
                vh.btnRemove.setVisibility(View.GONE);
                vh.btnAdd.setOnClickListener(new AddPhotoClickListener(this));
            }

            // The highlight depends on position alone, so after a photo is dragged into slot 0 the
            // frames update only when the list is rebound.
            if(position == DEFAULT_INDEX) {
                vh.frame.setForeground(getResources().getDrawable(R.drawable.yellow_stroke));
                vh.tvDesc.setVisibility(View.VISIBLE);
            } else {
                vh.frame.setForeground(getResources().getDrawable(R.drawable.gray_stroke));
                vh.tvDesc.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Always three slots, filled or not.
            return 3;
        }

        // ItemTouchAdapter
        @Override
        public void onItemStateChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // redraw once a drag has ended so the first-slot highlight follows the new order
            if (actionState == 0) {
                // Posted on the outer view with a 200 ms delay. The full refresh also rebinds the
                // position-based click listeners, which notifyItemMoved leaves untouched.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 200);
            }
        }

        @Override
        public void onItemRemove(int adapterPosition) {
            // Removes from the list shared with the outer view, so its photos and getLimit shrink
            // too. The full refresh redraws every slot with its new position.
            photos.remove(adapterPosition);
            notifyDataSetChanged();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // A move is accepted only when both ends hold photos, so a photo cannot be dropped
            // into an empty add slot. Returning false tells the helper the move did not happen.
            if(fromPosition < photos.size() && toPosition < photos.size()) {
                if (fromPosition < toPosition) {
                    // Adjacent swaps carry the dragged item one step at a time: moving 0 to 2
                    // swaps (0,1) then (1,2), turning [A,B,C] into [B,C,A].
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(photos, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(photos, i, i - 1);
                    }
                }
                notifyItemMoved(fromPosition, toPosition);
                return true;

            } else
                return false;
        }
    }

    public class ItemTouchCallback extends ItemTouchHelper.Callback {
        /**
         * Set by setupRecyclerView on every rebuild; all drag events go to the adapter it last
         * set.
         */
        public ItemTouchAdapter adapter;

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // drag flags only, no swipe
            return makeMovementFlags(
                    48,
                    0
            );
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Every target is allowed here; onMove decides through onItemMove whether the move is
            // applied.
            return true;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }

        /**
         * With no swipe flags the helper starts no swipes, so a gesture does not reach this path.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            adapter.onItemRemove(viewHolder.getAdapterPosition());
        }

        /**
         * When a drag ends the helper reports the idle state and can pass a null holder; the
         * adapter's handler does not use the holder.
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            adapter.onItemStateChanged(viewHolder, actionState);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // The item is half transparent while held and fully opaque once released. The super
            // call still performs the drag translation.
            if(isCurrentlyActive)
                viewHolder.itemView.setAlpha(0.5f);
            else
                viewHolder.itemView.setAlpha(1f);

            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

    }

    public class PhotoVH extends RecyclerView.ViewHolder {
        @BindView(R.id.frame)
        public FrameLayout frame;

        @BindView(R.id.image)
        public ImageView imageView;

        @BindView(R.id.tvDesc)
        public TextView tvDesc;

        @BindView(R.id.btnAdd)
        public View btnAdd;

        @BindView(R.id.btnRemove)
        public View btnRemove;

        @BindView(R.id.progressView)
        public View progressView;

        public PhotoVH(View itemView) {
            super(itemView);
            // Fills the annotated fields through TradePhotoRowView2$PhotoVH_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Pairs a list of image URLs with the index of the chosen one.
     */
    public static class PhotoSelection {
        public List<String> urls;
        public int selectedIndex;

        public PhotoSelection(List<String> urls, int index) {
            this.urls = urls;
            this.selectedIndex = index;
        }
    }
}
