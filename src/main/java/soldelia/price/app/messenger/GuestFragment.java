/*
 * A fragment that asks for a guest name and hands a valid one to callback. It validates nothing
 * beyond emptiness after trimming.
 */
package soldelia.price.app.messenger;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import soldelia.price.app.R;

/**
 * A guest's start of the chat: the name the guest chats under (an empty name is refused).
 */
public class GuestFragment extends Fragment {

    /** Hears the name given. */
    public interface Callback {
        void onGuestName(String name);
    }

    public Messenger messenger;
    public ChatListDataSource dataSource;
    /**
     * Must be set before the button is tapped, because a valid name is passed straight to it.
     */
    public Callback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_chat_guest, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText name = view.findViewById(R.id.etGuestName);
        view.findViewById(R.id.btnStartChat).setOnClickListener(v -> {
            // Surrounding spaces are trimmed, so a name of only spaces counts as empty. For
            // example, "  Ann " is passed on as "Ann".
            String text = name.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                // The error is shown on the field and the callback is skipped, so the user can
                // correct the name and tap again.
                name.setError(getString(R.string.messenger_guest_name_empty));
            } else {
                callback.onGuestName(text);
            }
        });
    }
}
