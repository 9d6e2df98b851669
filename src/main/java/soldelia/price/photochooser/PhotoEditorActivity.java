/*
 * Base for photo editing screens: onCreate reads the path from extra_photo_path and loads it as a
 * Bitmap with Glide into BitmapLoadTarget, while subclasses handle the image in onBitmapLoaded.
 * When a subclass is done, returnOutputPath marks the shared PhotoSelection as edited and returns
 * the new path to the caller with RESULT_OK.
 */
package soldelia.price.photochooser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.internal.Intrinsics;

import soldelia.price.photochooser.BitmapLoadTarget;
import soldelia.price.util.PhotoSelection;

public abstract class PhotoEditorActivity extends AppCompatActivity {
    /**
     * Empty when the intent carries no path, in which case no load is started.
     */
    public String photoPath = "";

    public abstract void onBitmapLoaded(Bitmap bitmap);

    public final void returnOutputPath(String str) {
        PhotoSelection state = PhotoSelection.INSTANCE;
        // Setting isEdited makes the chooser's Back prompt use the edit-draft message.
        PhotoSelection.isEdited = true;
        Intent intent = new Intent();
        intent.putExtra("extra_output_path", str);
        setResult(RESULT_OK, intent);
        supportFinishAfterTransition();
    }

    public final void setActionBarTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        ActionBar supportActionBar = getSupportActionBar();
        // An empty title is ignored, so the current title stays.
        if (supportActionBar != null && (title.length() > 0)) {
            Intrinsics.checkNotNullExpressionValue(supportActionBar, "this");
            supportActionBar.setTitle(title);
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
        // An empty path skips the Glide request entirely.
        if (!TextUtils.isEmpty(stringExtra)) {
            RequestBuilder<Bitmap> request = Glide.with(this).asBitmap();
            request.load(this.photoPath).into(new BitmapLoadTarget(this));
        }
    }
}
