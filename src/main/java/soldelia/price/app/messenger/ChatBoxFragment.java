/*
 * Input panel of a chat room. Its host must set its fields before the view is created, because
 * onViewCreated uses mDataSource and mRoom at once. Typed text, tapped canned replies and uploaded
 * photos all end in send, which wraps the content in a Message from the room's from user to its to
 * user and hands it to mMessenger. All subscriptions go into one CompositeDisposable that is
 * cleared with the view.
 */
package soldelia.price.app.messenger;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import soldelia.price.app.R;
import soldelia.price.messenger.core.dto.ChatEvent;
import soldelia.price.messenger.core.dto.ChatRoom;
import soldelia.price.messenger.core.dto.ChatState;
import soldelia.price.messenger.core.dto.Message;
import soldelia.price.messenger.core.dto.MessageContent;
import soldelia.price.messenger.core.dto.TextContent;

/**
 * A chat room's input: the text to send (an empty one is refused), the quick replies that send
 * themselves, and a photo chosen and uploaded, sent as an image message.
 */
public class ChatBoxFragment extends Fragment {
    public ChatRoom mRoom;
    public Messenger mMessenger;
    public ChatBoxDataSource mDataSource;
    public boolean mChatBoxReady;
    public String mChatClientType;
    public boolean mIsFirstLoad;
    public ChatState mChatState;
    public ChatBoxListener mListener;

    /**
     * Cleared rather than disposed in onDestroyView, so a recreated view can add to it again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private EditText etMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_box, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etMessage = view.findViewById(R.id.etMessage);
        view.findViewById(R.id.btnSend).setOnClickListener(v -> {
            // Trimmed first, so input made only of whitespace counts as empty and shows the error
            // instead of sending.
            String text = etMessage.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                etMessage.setError(getString(R.string.messenger_message_empty));
                return;
            }
            send(new TextContent(text, MessageContent.TEXT));
            // The field is emptied only after send has handed the message over.
            etMessage.setText("");
        });
        // Each chosen path is uploaded on the io scheduler, and flatMapSingle lets uploads
        // overlap, sending each image content as it returns. Any failure shows a toast and ends
        // that stream, so paths it has not yet emitted are not uploaded.
        view.findViewById(R.id.btnPhoto).setOnClickListener(v -> disposables.add(mDataSource.choosePhotos()
                .flatMapSingle(path -> mDataSource.postImage(path, mRoom).subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::send, error -> Toast.makeText(getContext(), R.string.messenger_photo_failed, Toast.LENGTH_SHORT).show())));
        LinearLayout replies = view.findViewById(R.id.loQuickReplies);
        // An empty keyword is passed. Each returned text becomes a button that sends that text
        // unchanged, and an empty Maybe adds no buttons.
        disposables.add(mDataSource.getCannedMessages(mRoom, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<String> texts) -> {
                    for (String reply : texts) {
                        TextView button = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_filter, replies, false);
                        button.setText(reply);
                        button.setOnClickListener(v -> send(new TextContent(reply, MessageContent.TEXT)));
                        replies.addView(button);
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    /** Sends the content from the member to the room's other user. */
    public void send(MessageContent content) {
        // The pattern gives local time with a numeric zone offset such as +0900.
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Calendar.getInstance().getTime());
        // A random UUID gives each message its own id. The sender and recipient ids come from the
        // room's from user and to user.
        mMessenger.send(new Message(mRoom, now, 0, content, UUID.randomUUID().toString(), mRoom.getFromUser().getId(),
                mRoom.getToUser().getId(), mRoom.getRelatedProductType(), mRoom.getRelatedProductId(), null, null, ChatEvent.MESSAGE));
    }
}
