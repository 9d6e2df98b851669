/*
 * Dialog choice handler for the source of a chat image. It starts the camera or album activity by
 * class name for a result. The fragment's onActivityResult later tells the two replies apart by
 * their request codes.
 */
package soldelia.price.app.trade;

import android.content.DialogInterface;
import android.content.Intent;

import soldelia.price.app.PickPhotoActivity;
import soldelia.price.app.general.TakePhotoActivity;

/**
 * Where a chat image comes from: 0 the camera (one photo back as PICK_PHOTO_DATA, request 16051),
 * 1 the album (several back as RESULT_PICKED_PHOTOS, request 16050).
 */
public class PhotoSourceListener implements DialogInterface.OnClickListener {

    /**
     * The class names are read from the classes themselves, so setClassName always matches the
     * declared activities.
     */
    public static final String TAKE_PHOTO_ACTIVITY = TakePhotoActivity.class.getName();
    public static final String PICK_PHOTO_ACTIVITY = PickPhotoActivity.class.getName();

    public final TradeMessageFragment fragment;

    public PhotoSourceListener(TradeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A detached fragment has no context to build the intent with, so the choice is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent();
        // Only index 0 picks the camera; any other index falls through to the album.
        if (which == 0) {
            intent.setClassName(fragment.getActivity(), TAKE_PHOTO_ACTIVITY);
            fragment.startActivityForResult(intent, 16051);
        } else {
            intent.setClassName(fragment.getActivity(), PICK_PHOTO_ACTIVITY);
            // The album allows up to five photos with multi-selection switched on. The two extra
            // keys are the ones PickPhotoActivity is given here and in the post form.
            intent.putExtra("attachCount", 5);
            intent.putExtra("BUNDLE_KEY_MULTI_SELECTION", true);
            fragment.startActivityForResult(intent, 16050);
        }
    }
}
