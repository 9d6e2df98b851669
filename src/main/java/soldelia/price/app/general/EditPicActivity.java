package soldelia.price.app.general;

import android.content.Intent;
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

import t.i.a.b_2;
import t.i.a.g;
import t.i.a.h;
import t.i.a.p.h.d;

/**
 * Screen that shows one picture in a crop view. It is loaded from the local path extra or, if that
 * is empty, from the remote URL extra.
 */
public final class EditPicActivity extends AppCompatActivity {
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle bundle) {
        String str;
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_pic);
        Toolbar toolbar = (Toolbar) _$_findCachedViewById(R.id.toolbar);
        Intent intent = getIntent();
        // Uses the default title when there is no intent or no "ARG_TOOTBAR_TITLE" extra. The key
        // only matches if callers spell it exactly this way.
        toolbar.setTitle((intent == null || (str = intent.getStringExtra("ARG_TOOTBAR_TITLE")) == null) ? "裁剪圖片" : str);
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new EditPicNavigationListener(this));
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).n(R.menu.edit_photo);
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setOnMenuItemClickListener(new EditPicMenuListener(this));
        String stringExtra = getIntent().getStringExtra("ARG_LOCAL_PATH");
        // Shows the loaded picture in the crop view.
        d target = new d((CropImageView) _$_findCachedViewById(R.id.cropImageView)) {
            @Override
            public void b(Object resource, t.i.a.p.i.d transition) {
                // Assumes the loaded resource is a BitmapDrawable. Any other drawable type throws
                // ClassCastException here.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                ((CropImageView) EditPicActivity.this._$_findCachedViewById(R.id.cropImageView))
                        .setImageBitmap(bitmapDrawable.getBitmap());
                CropImageView cropImageView = (CropImageView) EditPicActivity.this._$_findCachedViewById(R.id.cropImageView);
                cropImageView.getCropRect();
            }

            @Override
            public void d(Drawable drawable) {
            }

            @Override
            public void i(Drawable drawable) {
            }
        };
        CropImageView cropImageView = (CropImageView) _$_findCachedViewById(R.id.cropImageView);
        cropImageView.setTag(target);
        // A local path wins over a remote URL. If both extras are null or empty, nothing is loaded
        // and the crop view stays blank.
        if (!TextUtils.isEmpty(stringExtra)) {
            h requestManager = b_2.g(this);
            File file = new File(stringExtra);
            g requestBuilder = requestManager.j();
            requestBuilder.V = file;
            requestBuilder.Y = true;
            requestBuilder.y(target);
        } else {
            String stringExtra2 = getIntent().getStringExtra("ARG_REMOTE_URL");
            if (!TextUtils.isEmpty(stringExtra2)) {
                b_2.g(this).n(stringExtra2).y(target);
            }
        }
    }

    /**
     * A null result from findViewById is cached too, but it still counts as a miss, so that id is
     * looked up again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
