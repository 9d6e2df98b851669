/*
 * Shows a standalone full-screen viewer for the photos passed in the launching intent, opened at a
 * given index. When the list is empty or absent, only a dialog appears, and its button finishes
 * the activity.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import soldelia.price.util.PhotoViewerFragment;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.dto.PickPhotoItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class PickPhotoViewerActivity extends FragmentActivity {

    public ArrayList<PickPhotoItem> photoItems;
    public int initialPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        if(getIntent() != null) {
            // A missing position falls back to 0.
            initialPosition = getIntent().getIntExtra("ARGS_INIT_POS", 0);
            photoItems = new ArrayList<>();
            // Entries are copied into a fresh list, so photoItems is empty rather than null when
            // the extra is absent.
            if(getIntent().hasExtra("ARGS_PHOTO_ITEMS"))
                photoItems.addAll((List<PickPhotoItem>)getIntent().getSerializableExtra("ARGS_PHOTO_ITEMS"));
        }

        if(!photoItems.isEmpty())
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The viewer gets no selection list, multi-selection on, a limit of 10 and no
            // transition name.
            transaction.replace(R.id.content, PhotoViewerFragment.newInstance(photoItems, null, initialPosition, true, 10, null), null);
            transaction.commit();
        }
        else
        {
            // Shown for an empty list; the activity stays open until the button is pressed.
            new AlertDialog.Builder(this)
            .setMessage("{wrong data}")
            .setNeutralButton(R.string.pr_general_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    supportFinishAfterTransition();
                }
            })
            .show();
        }
    }
}
