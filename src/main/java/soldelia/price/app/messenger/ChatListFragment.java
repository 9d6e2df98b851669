/*
 * Chat list screen whose host sets messenger, dataSource, productType and callback before the view
 * is created. On view creation it asks for the room list filters: their arrival builds the tabs,
 * while an empty result or a failure goes straight to reload. reload cancels pending requests,
 * rebuilds the current type's filter buttons, loads page 1 and refreshes the unread total.
 * Scrolling to the last room loads the next page while hasNext holds, and a Message event received
 * while the fragment is started reloads the list.
 */
package soldelia.price.app.messenger;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import soldelia.price.app.R;
import soldelia.price.messenger.core.dto.ChatEvent;
import soldelia.price.messenger.core.dto.ChatRoom;
import soldelia.price.messenger.core.dto.ChatRoomList;
import soldelia.price.messenger.core.dto.ImageContent;
import soldelia.price.messenger.core.dto.Message;
import soldelia.price.messenger.core.dto.RoomListFilter;
import soldelia.price.messenger.core.dto.RoomListFilterList;
import soldelia.price.messenger.core.dto.TextContent;

/**
 * The member's chat rooms: a tab per room list type of the app config (the rooms about that
 * product type) with its filters, the rooms page by page with their other user, last message and
 * unread count, and the total unread. A new message reloads the list; a tapped room opens.
 */
public class ChatListFragment extends Fragment implements ChatEventListener {
    /**
     * Rooms requested per page in every listChats call.
     */
    public static final int PAGE_SIZE = 20;

    /** Opens a tapped room. */
    public interface Callback {
        void onChatRoomClicked(ChatRoom room);
    }

    public Messenger messenger;
    public ChatListDataSource dataSource;
    public String productType;
    public Callback callback;
    /** The product the rooms are about; none for all rooms. */
    public String relatedProductId;

    /**
     * Rooms of pages 1 through page, in order. The adapter reads this list directly, so it is
     * changed only on the main thread, before notifyDataSetChanged.
     */
    public final List<ChatRoom> rooms = new ArrayList<>();
    /**
     * Filter lists in tab order, so the tab listener can use a tab's position as an index into
     * this list.
     */
    public List<RoomListFilterList> filterLists = new ArrayList<>();
    /**
     * Key of the active filter, or null for none. It is dropped whenever the tab changes.
     */
    public String filter;
    /**
     * Last page loaded. The next scroll load asks for page + 1.
     */
    public int page;
    public boolean hasNext;
    /**
     * True while a page request is pending, so scroll callbacks do not start duplicates. Both the
     * reply and the error reset it.
     */
    public boolean loading;
    public int unreadTotal;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private TabLayout tabLayout;
    private LinearLayout loFilters;
    private TextView tvUnreadTotal;
    private TextView tvEmpty;
    /**
     * Created with the fragment, so it outlives view recreation and is attached again in
     * onViewCreated.
     */
    private final RoomAdapter adapter = new RoomAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tabLayout);
        loFilters = view.findViewById(R.id.loFilters);
        tvUnreadTotal = view.findViewById(R.id.tvUnreadTotal);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        RecyclerView list = view.findViewById(R.id.rvChatList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads more once the last room is visible. For example, with 20 rooms and a reply
                // that set hasNext, showing position 19 requests page 2.
                if (hasNext && !loading && layoutManager.findLastVisibleItemPosition() >= rooms.size() - 1) {
                    load(page + 1);
                }
            }
        });
        // A Maybe's onComplete runs only when it is empty, so tabs are built on success only. An
        // empty result or an error reloads with the preset productType.
        disposables.add(dataSource.getRoomListFilters().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showTabs, error -> reload(), this::reload));
    }

    /** One tab per room list type; the messenger's product type is selected first. */
    void showTabs(List<RoomListFilterList> lists) {
        // Kept so the tab listener can map a position back to its type.
        filterLists = lists;
        for (RoomListFilterList list : lists) {
            TabLayout.Tab tab = tabLayout.newTab().setText(list.getType());
            // With true, the tab whose type equals productType is selected. If no type matches, no
            // tab is selected.
            tabLayout.addTab(tab, TextUtils.equals(list.getType(), productType));
        }
        tabLayout.setVisibility(lists.isEmpty() ? View.GONE : View.VISIBLE);
        // With nothing selected, getSelectedTabPosition gives -1 and getTabAt returns null, so
        // productType keeps its preset value.
        TabLayout.Tab selected = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        if (selected != null && !TextUtils.isEmpty(selected.getText())) {
            // The tab text is the list's type, so productType now matches the selected tab.
            productType = selected.getText().toString();
        }
        // Added after the tabs, so their initial selection does not fire it and reload runs only
        // once, below.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                productType = filterLists.get(tab.getPosition()).getType();
                // A filter key belongs to one type's list, so changing tabs drops it.
                filter = null;
                reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        reload();
    }

    /** The filters of the selected type, the rooms' first page and the unread total. */
    public void reload() {
        // Cancels pending page, unread and filter requests, so a stale reply cannot mix into the
        // new first page.
        disposables.clear();
        showFilters();
        load(1);
        // The sender id is always empty here, and a null productType is sent as an empty string.
        disposables.add(dataSource.getUnreadCount("", productType != null ? productType : "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(count -> {
                    unreadTotal = count;
                    tvUnreadTotal.setText(getString(R.string.messenger_unread_total, count));
                }, Throwable::printStackTrace));
    }

    private void showFilters() {
        loFilters.removeAllViews();
        for (RoomListFilterList list : filterLists) {
            // Only the selected type's filters get buttons, and a list without items adds none.
            if (!TextUtils.equals(list.getType(), productType) || list.getList() == null) {
                continue;
            }
            for (RoomListFilter item : list.getList()) {
                TextView button = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_filter, loFilters, false);
                button.setText(item.getTitle());
                button.setSelected(TextUtils.equals(item.getKey(), filter));
                button.setOnClickListener(v -> {
                    // Tapping the active filter clears it, and tapping another one selects it.
                    // Both reload from page 1, which rebuilds these buttons.
                    filter = TextUtils.equals(item.getKey(), filter) ? null : item.getKey();
                    reload();
                });
                loFilters.addView(button);
            }
        }
        // Hidden when the selected type has no filter buttons.
        loFilters.setVisibility(loFilters.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    void load(int pageNo) {
        // Set before subscribing, so scroll events during the request do not start another.
        loading = true;
        disposables.add(dataSource.listChats(pageNo, PAGE_SIZE, relatedProductId, productType, filter).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((ChatRoomList list) -> {
                    loading = false;
                    // Page 1 replaces the list and later pages append. For example, pages 1 and 2
                    // of 20 rooms each give 40, and a reload brings it back to 20.
                    if (pageNo == 1) {
                        rooms.clear();
                    }
                    page = pageNo;
                    // Only the reply's hasNext decides whether scrolling loads more.
                    hasNext = list.getHasNext();
                    if (list.getRooms() != null) {
                        rooms.addAll(list.getRooms());
                    }
                    adapter.notifyDataSetChanged();
                    // The empty text shows only when no rooms are loaded at all.
                    tvEmpty.setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
                }, error -> {
                    loading = false;
                    // The cast requires the host to be MessengerActivity.
                    MessengerActivity.onConnectionError((MessengerActivity) requireActivity(), error);
                }));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop, so a stopped list does not reload.
        messenger.addChatEventListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        messenger.removeChatEventListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    /**
     * The list has no room to enter again, so this does nothing.
     */
    @Override
    public void onAutoEnterChat() {
    }

    @Override
    public void onChatEvent(ChatEvent event) {
        // Only Message events reload, and only while the view exists, because reload updates the
        // filter and unread views.
        if (event instanceof Message && isAdded() && getView() != null) {
            reload();
        }
    }

    /** A room's last message as the list shows it. */
    String preview(Message message) {
        // A null message or null content shows as empty text, and content that is neither text nor
        // an image also shows empty.
        if (message == null || message.getContent() == null) {
            return "";
        }
        if (message.getContent() instanceof TextContent) {
            return ((TextContent) message.getContent()).getText();
        }
        if (message.getContent() instanceof ImageContent) {
            return getString(R.string.messenger_photo);
        }
        return "";
    }

    class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row,
            // and onBindViewHolder finds its views by id.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_room, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChatRoom room = rooms.get(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.tvName)).setText(room.getToUser().getName());
            ((TextView) view.findViewById(R.id.tvLastMessage)).setText(preview(room.getLastMessage()));
            TextView unread = view.findViewById(R.id.tvUnread);
            String count = room.getUnreadCount();
            // Null, empty or "0" hides the badge. Any other string, such as "3", is shown as it
            // is.
            boolean none = TextUtils.isEmpty(count) || "0".equals(count);
            unread.setText(none ? "" : count);
            unread.setVisibility(none ? View.GONE : View.VISIBLE);
            // The listener captures this position's room, so rebinding a recycled view replaces
            // it.
            view.setOnClickListener(v -> callback.onChatRoomClicked(room));
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }
    }
}
