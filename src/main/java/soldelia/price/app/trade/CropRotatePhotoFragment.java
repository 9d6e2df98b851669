/*
 * Shows a photo file in a dialog with a crop-and-rotate image view, where the caller can fix the
 * crop aspect ratio beforehand. The caller sets photoFile and, if wanted, aspectX and aspectY
 * before the dialog is shown. onCreateView binds the toolbar and crop view. onActivityCreated then
 * hands the cancel and menu actions to listener objects that receive this fragment, applies the
 * ratio, and starts an asynchronous Glide load of the file into the crop view. CropResultEvent
 * carries a cropped bitmap.
 */
package soldelia.price.app.trade;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import soldelia.price.app.BaseDialogFragment;
import soldelia.price.app.trade.CropCancelListener;
import soldelia.price.app.trade.CropMenuListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.Objects;

import soldelia.price.app.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class CropRotatePhotoFragment extends BaseDialogFragment
{
    /**
     * Image to edit; it must be set before onActivityCreated runs, because it is passed straight
     * to Glide there.
     */
    public File photoFile;

    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.cropImageView) public CropImageView mCropImageView;

    /**
     * Both values stay at -1 unless the caller sets them. Only when both are above zero, say 4 and
     * 3, is the crop box locked to a 4:3 ratio; otherwise it can be dragged freely.
     */
    public int aspectX = -1;
    public int aspectY = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_crop_rotate_photo,container, false);
        // Fills the two @BindView fields through the generated binding class, so they can be used
        // only after this returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Uses the AnimForm style as the enter and exit animation of the dialog window.
        dialog.getWindow().getAttributes().windowAnimations = R.style.AnimForm;
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mToolbar.setNavigationIcon(R.drawable.actionbar_cancel_light);
        mToolbar.setNavigationOnClickListener(new CropCancelListener(this));
        mToolbar.inflateMenu(R.menu.edit_photo);
        mToolbar.setOnMenuItemClickListener(new CropMenuListener(this));
        if (aspectX > 0 && aspectY > 0) {
            mCropImageView.setFixedAspectRatio(true);
            mCropImageView.setAspectRatio(aspectX, aspectY);
        }
        // A custom target sends the decoded image to setImageBitmap on the crop view rather than
        // into a plain ImageView. A failed load or a cleared resource leaves the view unchanged.
        final CustomViewTarget<CropImageView, Drawable> target = new CustomViewTarget<CropImageView, Drawable>(mCropImageView) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                BitmapDrawable bd = (BitmapDrawable) resource;
                mCropImageView.setImageBitmap(bd.getBitmap());
                mCropImageView.getCropRect();
            }

            @Override
            public void onLoadFailed(Drawable placeholder) {
            }

            @Override
            public void onResourceCleared(Drawable placeholder) {
            }
        };
        // Keeps the target reachable from the crop view itself.
        mCropImageView.setTag(target);
        Glide.with(Objects.requireNonNull(getActivity())).load(photoFile).into(target);
    }

    /**
     * This is an inner (non-static) class, so each instance also holds a reference to its
     * enclosing fragment.
     */
    public class CropResultEvent
    {
        public Bitmap bitmap;

        public CropResultEvent(Bitmap bitmap)
        {
            this.bitmap = bitmap;
        }
    }
}
