package soldelia.price.photochooser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import soldelia.price.photochooser.BitmapLoadTarget;
import soldelia.price.util.PhotoChooserState;

import p0.u.c.j;

import t.i.a.g;

/**
 * Base for editors that load the photo named by extra_photo_path and return a new path via
 * returnOutputPath.
 */
public abstract class PhotoEditorActivity extends AppCompatActivity {
    public String photoPath = "";

    public abstract void onBitmapLoaded(Bitmap bitmap);

    public final void returnOutputPath(String str) {
        PhotoChooserState state = PhotoChooserState.INSTANCE;
        // Set before finishing so the chooser's Back prompt speaks of discarding edits.
        PhotoChooserState.isEdited = true;
        Intent intent = new Intent();
        intent.putExtra("extra_output_path", str);
        setResult(-1, intent);
        supportFinishAfterTransition();
    }

    public final void setActionBarTitle(String title) {
        j.e(title, "title");
        ActionBar supportActionBar = getSupportActionBar();
        // An empty title keeps whatever title the action bar already has.
        if (supportActionBar != null && (title.length() > 0)) {
            j.d(supportActionBar, "this");
            supportActionBar.v(title);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra("extra_photo_path");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.photoPath = stringExtra;
        // With no path given nothing is loaded, so onBitmapLoaded is never called.
        if (!TextUtils.isEmpty(stringExtra)) {
            g<Bitmap> request = t.i.a.b_2.g(this).i();
            request.B(this.photoPath);
            request.y(new BitmapLoadTarget(this));
        }
    }
}
