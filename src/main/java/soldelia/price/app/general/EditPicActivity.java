/*
 * Loads a picture from a local file path or, if that is empty, from a remote URL given in the
 * launching intent, and shows it in a crop view under a toolbar whose title also comes from the
 * intent. Glide delivers the image as a Drawable to a custom target, which turns it into a Bitmap
 * for the CropImageView. Toolbar navigation and menu clicks go to listener objects that receive
 * this activity. Views are found once by id and kept in a map for later lookups.
 */
package soldelia.price.app.general;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import soldelia.price.app.general.EditPicMenuListener;
import soldelia.price.app.general.EditPicNavigationListener;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.HashMap;

import soldelia.price.app.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class EditPicActivity extends AppCompatActivity {
    /**
     * Raw map from the view id, boxed as an Integer, to the View found for it; it is created
     * lazily on the first lookup.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle bundle) {
        String title;
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_pic);
        Toolbar toolbar = (Toolbar) _$_findCachedViewById(R.id.toolbar);
        Intent intent = getIntent();
        // Uses a fixed default title when the activity has no intent or the ARG_TOOTBAR_TITLE
        // extra is absent; an empty string extra is still used as the title.
        toolbar.setTitle((intent == null || (title = intent.getStringExtra("ARG_TOOTBAR_TITLE")) == null) ? "裁剪圖片" : title);
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new EditPicNavigationListener(this));
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).inflateMenu(R.menu.edit_photo);
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setOnMenuItemClickListener(new EditPicMenuListener(this));
        String stringExtra = getIntent().getStringExtra("ARG_LOCAL_PATH");
        // Shows the loaded picture in the crop view.
        CustomViewTarget<CropImageView, Drawable> target = new CustomViewTarget<CropImageView, Drawable>((CropImageView) _$_findCachedViewById(R.id.cropImageView)) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // A BitmapDrawable is used directly. Any other drawable type is drawn into a new bitmap.
                Bitmap bitmap;
                if (resource instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) resource).getBitmap();
                } else {
                    // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a
                    // natural size, such as a ColorDrawable, and createBitmap rejects sizes below
                    // 1; Math.max turns -1 into 1, giving a 1x1 bitmap instead of an exception.
                    bitmap = Bitmap.createBitmap(Math.max(1, resource.getIntrinsicWidth()),
                            Math.max(1, resource.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // The bounds must match the canvas before draw, or the drawable paints into
                    // whatever bounds it already had and may leave the bitmap blank.
                    resource.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    resource.draw(canvas);
                }
                ((CropImageView) EditPicActivity.this._$_findCachedViewById(R.id.cropImageView))
                        .setImageBitmap(bitmap);
                CropImageView cropImageView = (CropImageView) EditPicActivity.this._$_findCachedViewById(R.id.cropImageView);
                cropImageView.getCropRect();
            }

            @Override
            public void onLoadFailed(Drawable drawable) {
            }

            @Override
            public void onResourceCleared(Drawable drawable) {
            }
        };
        CropImageView cropImageView = (CropImageView) _$_findCachedViewById(R.id.cropImageView);
        cropImageView.setTag(target);
        // A non-empty local path takes precedence over the remote URL; when both extras are null
        // or empty nothing is loaded and the crop view stays empty.
        if (!TextUtils.isEmpty(stringExtra)) {
            File file = new File(stringExtra);
            Glide.with(this).asDrawable().load(file).into(target);
        } else {
            String stringExtra2 = getIntent().getStringExtra("ARG_REMOTE_URL");
            if (!TextUtils.isEmpty(stringExtra2)) {
                Glide.with(this).load(stringExtra2).into(target);
            }
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        // A null result from findViewById is also stored, but get returns null for it as well, so
        // that id is searched again on every call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
