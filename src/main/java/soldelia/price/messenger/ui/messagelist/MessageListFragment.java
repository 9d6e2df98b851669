/*
 * Shows one chat room's messages in a RecyclerView backed by the shared messages list, which every
 * load merges into through add. The first load takes the latest page. Top-reached callbacks pull
 * older pages, and broadcasts or the member's own new messages pull newer ones. All requests run
 * on the IO scheduler and return on the main thread, where the list and adapter change. After each
 * merge, markRead reports the other side's messages as read. Delivery and read events from the
 * messenger update the shown messages' flags. The fields must be set before the view is created.
 */
package soldelia.price.messenger.ui.messagelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import soldelia.price.app.R;
import soldelia.price.app.messenger.ChatEventListener;
import soldelia.price.app.messenger.ChatRoomListener;
import soldelia.price.app.messenger.Messenger;
import soldelia.price.app.messenger.imageviewer.ImageViewerActivity;
import soldelia.price.dto.MessageListDataSource;
import soldelia.price.messenger.core.dto.ChatEvent;
import soldelia.price.messenger.core.dto.ChatRoom;
import soldelia.price.messenger.core.dto.ImageContent;
import soldelia.price.messenger.core.dto.Message;
import soldelia.price.messenger.core.dto.MessageDeliverEvent;
import soldelia.price.messenger.core.dto.MessageList;
import soldelia.price.messenger.core.dto.MessageReadEvent;
import soldelia.price.messenger.core.dto.TextContent;
import soldelia.price.messenger.ui.common.RecyclerViewObserver;
import soldelia.price.messenger.ui.util.KeyboardSensitiveRelativeLayout;
import soldelia.price.messenger.ui.util.MessageListKeyboardListener;

/**
 * A chat room's messages: the latest page of the history, earlier pages when scrolled to the top,
 * new messages as they arrive (read at once, the server told), and the member's own messages with
 * their state (sent, delivered, read). A photo shows the chat image and opens it in the image viewer.
 */
public class MessageListFragment extends Fragment implements ChatEventListener, RecyclerViewObserver.ScrollCallback {
    /**
     * The page size used by every listMessages call: the first "latest" page, each "after" page
     * and each "before" page.
     */
    public static final int PAGE_SIZE = 30;

    /**
     * mRoom, mMessenger and mDataSource are assigned from outside and must be set before
     * onViewCreated runs, which uses all three at once.
     */
    public ChatRoom mRoom;
    public Messenger mMessenger;
    public MessageListDataSource mDataSource;
    public String mChatClientType;
    public boolean mIsFirstLoad;
    public ChatRoomListener mListener;
    /**
     * May stay null. The scroll callbacks then only broadcast and leave the scroll button alone.
     */
    public RecyclerViewObserver.Observer mObserver;
    /**
     * When false, the keyboard coming up leaves the scroll position where it is.
     */
    public boolean keyboardHandlingEnabled = true;

    /**
     * Shown messages with no repeated seqId, since add skips any it already holds. The adapter
     * reads this list directly, so each change is followed by a notify.
     */
    public final List<Message> messages = new ArrayList<>();
    /**
     * Stays false until a page reports an older one; onLoadMore does nothing while it is false.
     */
    public boolean hasPrev;
    /**
     * Blocks a second "before" request while the first page or an earlier "before" page is in
     * flight. loadNewer ignores it.
     */
    private boolean loading;
    private RecyclerView list;
    /**
     * Holds every page and image subscription. onDestroyView clears it so no callback reaches a
     * destroyed view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MessageAdapter adapter = new MessageAdapter();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both registered actions load the messages after the last one shown. Only the
            // scroll-to-bottom action also jumps to the end afterwards.
            loadNewer("message_list_scroll_to_bottom".equals(intent.getAction()));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((KeyboardSensitiveRelativeLayout) view).setKeyboardListener(new MessageListKeyboardListener(this));
        list = view.findViewById(R.id.rvMessages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps a short conversation pinned to the bottom of the list.
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        // The observer reports top, bottom and not-at-bottom through this fragment's
        // ScrollCallback methods for as long as the view lives.
        getViewLifecycleOwner().getLifecycle().addObserver(new RecyclerViewObserver(list, this));
        IntentFilter filter = new IntentFilter("message_list_refresh");
        filter.addAction("message_list_scroll_to_bottom");
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, filter);
        mMessenger.addChatEventListener(this);
        // Set before the first request so that a top-reached callback during it cannot start a
        // "before" load.
        loading = true;
        // Asks for the newest page; "latest" ignores the seqId, which is passed as 0.
        disposables.add(mDataSource.listMessages(mRoom, PAGE_SIZE, "latest", 0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((MessageList page) -> {
                    loading = false;
                    hasPrev = page.getHasPrev();
                    // The list outlives the view, so a recreated view starts again from the fresh
                    // page instead of stacking onto the old messages.
                    messages.clear();
                    add(page, false);
                    scrollToBottom();
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("hide_room_progress"));
                    // Tells the room screen that the first page is in: its progress can go and its
                    // own work can proceed.
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("message_list_message_loaded"));
                }, error -> {
                    loading = false;
                    // Only loading is reset. With no page received, hasPrev keeps its value and
                    // onLoadMore stays idle.
                    error.printStackTrace();
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMessenger.removeChatEventListener(this);
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver);
        // clear disposes the pending work but keeps the container usable, so a new view can add to
        // it again.
        disposables.clear();
    }

    /** Adds the page's messages not shown yet, in order, and marks the other side's as read. */
    private void add(MessageList page, boolean before) {
        List<Message> added = new ArrayList<>();
        if (page.getMessages() != null) {
            for (Message message : page.getMessages()) {
                // Drops any message whose seqId is already shown, such as one returned both in the
                // latest page and in an "after" page. Each check scans the whole list.
                if (indexOf(message.getSeqId()) < 0) {
                    added.add(message);
                }
            }
        }
        // An older page goes in front in its own order and any other page is appended. For
        // example, with 31..60 shown, the page 1..30 yields 1..60.
        messages.addAll(before ? 0 : messages.size(), added);
        adapter.notifyDataSetChanged();
        // Runs after every merge, so newly loaded messages from the other side are reported read
        // at once.
        markRead();
    }

    /**
     * Linear search by seqId that returns -1 when the message is not shown.
     */
    private int indexOf(int seqId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getSeqId() == seqId) {
                return i;
            }
        }
        return -1;
    }

    boolean mine(Message message) {
        // The message counts as the member's own when its sender matches the room's from-user id;
        // TextUtils.equals also treats two nulls as equal.
        return TextUtils.equals(message.getSender(), mRoom.getFromUser().getId());
    }

    /**
     * Scans every shown message, not just the new ones. It marks the other side's unread messages
     * read locally first, so a later pass will not report them again, and it sends one event only
     * when at least one message changed.
     */
    private void markRead() {
        List<Integer> ids = new ArrayList<>();
        for (Message message : messages) {
            if (!mine(message) && !message.equalsTrue(message.isRead())) {
                message.setRead("true");
                ids.add(message.getSeqId());
            }
        }
        if (!ids.isEmpty()) {
            mMessenger.send(new MessageReadEvent(ids, mRoom, now(), ChatEvent.READ));
        }
    }

    static String now() {
        // The read timestamp: the current local time to the second, with a numeric zone offset
        // such as +0900.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Calendar.getInstance().getTime());
    }

    /** Loads the messages after the last one shown. */
    public void loadNewer(boolean scroll) {
        // With nothing shown, the request asks for messages after seqId 0.
        int last = messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getSeqId();
        // Has no loading guard, so several of these can overlap. add removes any duplicates they
        // bring. A failure is only printed.
        disposables.add(mDataSource.listMessages(mRoom, PAGE_SIZE, "after", last).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((MessageList page) -> {
                    add(page, false);
                    if (scroll) {
                        scrollToBottom();
                    }
                }, Throwable::printStackTrace));
    }

    public void scrollToBottom() {
        if (!messages.isEmpty()) {
            // Scrolls only when there is a last index to go to.
            list.scrollToPosition(messages.size() - 1);
        }
    }

    public void onKeyboardShown() {
        if (keyboardHandlingEnabled) {
            scrollToBottom();
        }
    }

    @Override
    public void onAutoEnterChat() {
    }

    @Override
    public void onChatEvent(ChatEvent event) {
        // Only the member's own message in this room reloads the newer messages and scrolls. A
        // Message from anyone else matches no branch and changes nothing here.
        if (event instanceof Message && mRoom.sameWith(event.getRoom()) && mine((Message) event)) {
            loadNewer(true);
        } else if (event instanceof MessageDeliverEvent && ((MessageDeliverEvent) event).getMsgIds() != null) {
            for (String id : ((MessageDeliverEvent) event).getMsgIds()) {
                // Delivery ids arrive as strings and are parsed to int seqIds. A non-numeric id
                // throws NumberFormatException out of this callback.
                int index = indexOf(Integer.parseInt(id));
                // Ids of messages that are not shown are skipped.
                if (index >= 0) {
                    messages.get(index).setDelivered("true");
                }
            }
            // One full refresh after all the ids are applied.
            adapter.notifyDataSetChanged();
        } else if (event instanceof MessageReadEvent && ((MessageReadEvent) event).getMsgIds() != null) {
            // Read ids already arrive as int seqIds.
            for (int id : ((MessageReadEvent) event).getMsgIds()) {
                int index = indexOf(id);
                if (index >= 0) {
                    messages.get(index).setRead("true");
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBottomReached() {
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(
                new Intent("message_list_is_list_reach_bottom").putExtra("EXTRA_IS_LIST_REACH_BOTTOM", true));
        if (mObserver != null) {
            mObserver.hideScrollButton();
        }
    }

    @Override
    public void onNotAtBottom() {
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(
                new Intent("message_list_is_list_reach_bottom").putExtra("EXTRA_IS_LIST_REACH_BOTTOM", false));
        if (mObserver != null) {
            mObserver.showScrollButton();
        }
    }

    @Override
    public void onTopReached() {
        onLoadMore();
    }

    /** The page before the first message shown. */
    @Override
    public void onLoadMore() {
        // Stops when the server has no older page, when a load is running, or when there is no
        // first message to page before.
        if (!hasPrev || loading || messages.isEmpty()) {
            return;
        }
        loading = true;
        // "before" the first shown seqId: the oldest message sits at index 0.
        disposables.add(mDataSource.listMessages(mRoom, PAGE_SIZE, "before", messages.get(0).getSeqId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((MessageList page) -> {
                    loading = false;
                    hasPrev = page.getHasPrev();
                    add(page, true);
                }, error -> loading = false));
    }

    /** The state of one of the member's own messages. */
    String state(Message message) {
        // Any status other than read or delivered, null included, shows as sent.
        String status = message.getStatus();
        if (Message.READ.equals(status)) {
            return getString(R.string.pr_im_msg_read);
        }
        if (Message.DELIVERED.equals(status)) {
            return getString(R.string.messenger_state_delivered);
        }
        return getString(R.string.pr_im_msg_sent);
    }

    /**
     * Uses one view type for every message. Each bind resets the text, image and state parts,
     * because the row views are recycled.
     */
    class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Message message = messages.get(position);
            View view = holder.itemView;
            ((LinearLayout) view).setGravity(mine(message) ? Gravity.END : Gravity.START);
            TextView text = view.findViewById(R.id.tvMessage);
            ImageView image = view.findViewById(R.id.ivMessageImage);
            TextView state = view.findViewById(R.id.tvMessageState);
            text.setText(message.getContent() instanceof TextContent ? ((TextContent) message.getContent()).getText() : "");
            text.setVisibility(message.getContent() instanceof TextContent ? View.VISIBLE : View.GONE);
            // Clears what the recycled view showed for an earlier message before deciding on this
            // one.
            image.setImageDrawable(null);
            image.setVisibility(View.GONE);
            image.setOnClickListener(null);
            if (message.getContent() instanceof ImageContent) {
                String imageId = ((ImageContent) message.getContent()).getImageId();
                image.setVisibility(View.VISIBLE);
                // The tag records which image this view should now show, so a late load for an
                // earlier bind can be ignored.
                image.setTag(imageId);
                image.setOnClickListener(v -> startActivity(new Intent(getContext(), ImageViewerActivity.class).putExtra("IMAGE_ID", imageId)));
                // Every bind starts a fresh fetch with no cache here, tracked in the fragment's
                // disposables.
                disposables.add(mDataSource.getImage(imageId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(content -> {
                            // Applies the result only if the view still shows the same image id.
                            if (TextUtils.equals((String) image.getTag(), imageId)) {
                                // The reply is Base64 text; it is decoded to bytes and then to a
                                // bitmap.
                                byte[] png = Base64.decode(content, Base64.DEFAULT);
                                image.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
                            }
                        }, Throwable::printStackTrace));
            }
            // Only the member's own messages show a sent, delivered or read state.
            state.setText(mine(message) ? state(message) : "");
            state.setVisibility(mine(message) ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
