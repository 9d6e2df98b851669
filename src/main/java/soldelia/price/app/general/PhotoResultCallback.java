/*
 * Callback run after TakePhotoListener's photo save completes. It wraps the saved file's path in a
 * PickPhotoItem, returns it to the caller as the PICK_PHOTO_DATA extra with RESULT_OK, and
 * finishes TakePhotoActivity.
 */
package soldelia.price.app.general;

import android.app.Activity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import soldelia.price.dto.PickPhotoItem;

import io.fotoapparat.result.PhotoResult;

public final class PhotoResultCallback extends Lambda implements Function1 {
    public final TakePhotoListener this$0;
    public final File $newImageFile;
    public final PhotoResult $photoResult;

    public PhotoResultCallback(TakePhotoListener listener, File newImageFile, PhotoResult photoResult) {
        super(1);
        this.this$0 = listener;
        this.$newImageFile = newImageFile;
        this.$photoResult = photoResult;
    }

    @Override
    public Object invoke(Object it) {
        PickPhotoItem item = new PickPhotoItem();
        item.sdcardPath = this.$newImageFile.getPath();
        // The extra goes on the activity's own launch intent, which is then returned as the
        // result, so the caller also gets back any extras it sent in.
        this.this$0.activity.getIntent().putExtra("PICK_PHOTO_DATA", item);
        Activity activity = this.this$0.activity;
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        this.this$0.activity.finish();
        return Unit.INSTANCE;
    }
}
