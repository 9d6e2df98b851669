/*
 * Response listener for the member record that fills my profile's username and avatar.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.TMember;
import soldelia.price.dto.TMemberWrapper;
import soldelia.price.util.AppHelper;

/** The member record read again (LoginManager keeps it): my profile shows its username and avatar. */
public class BookmarkErrorCallback implements Response.Listener<TMemberWrapper> {

    public final MyProfileMainFragment fragment;

    public BookmarkErrorCallback(MyProfileMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TMemberWrapper response) {
        TMember member = response.getMember();
        // Nothing is shown when the response has no member or the username view is not bound; the
        // avatar view is not checked separately.
        if (member != null && fragment.tvMyLoggedInUsername != null) {
            // A null username becomes empty text.
            fragment.tvMyLoggedInUsername.setText(member.getUsername() == null ? "" : member.getUsername());
            // image_default_my is shown when no avatar loads.
            AppHelper.loadImage(fragment.ivMyLoggedInAvatar, member.getAvatar(), R.drawable.image_default_my, true);
        }
    }
}
