/*
 * Takes one photo with the system camera for a shared list of recent photo paths, then shows it
 * with OK and exit buttons. Launching appends a new file path to the static TUtil.recentItems list
 * and increments TUtil.itemCount. Cancel, exit and back each remove the last path again and return
 * result code 201, while OK returns RESULT_OK. When the capture succeeds and EXIF marks the photo
 * as rotated 90 or 180 degrees, the file is downsampled, rotated, limited to 1000 pixels and
 * overwritten as JPEG before it is shown.
 */
package soldelia.price.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import soldelia.price.util.TUtil;

public class TCameraActivity extends BaseFragmentActivity{

	private Bitmap bitmap;
	private ImageView imageView;
	/**
	 * The file the camera writes to; it is always the last entry of TUtil.recentItems.
	 */
	private String photoPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);

		Button b = (Button) findViewById(R.id.okPhotoButton);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		});

		b = (Button) findViewById(R.id.exitButton);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the path added for this photo, keeping the list and itemCount in step.
				if (TUtil.recentItems != null && TUtil.recentItems.size() > 0){
					TUtil.recentItems.remove(TUtil.recentItems.size() - 1);
					TUtil.itemCount--;
				}
				setResult(201);
				finish();
			}
		});


		// Camera feature
		if (savedInstanceState == null) {
			PackageManager packageManager = getPackageManager();
			if (packageManager != null && (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) || packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))) {
				try {
					// The shared list is created lazily by whichever launch runs first.
					if (TUtil.recentItems == null){
						TUtil.recentItems = new ArrayList<String>();
					}

					// With 8 or more paths no new path is added: the camera is not started and the
					// screen closes as an exit without a photo (201).
					if(TUtil.recentItems.size() >= 8){
						Toast.makeText(this, getString(R.string.cannotaddmore), Toast.LENGTH_SHORT).show();
						setResult(201);
						finish();
						return;
					}else {
						// A millisecond timestamp gives each photo its own file name in the
						// external storage directory.
						photoPath = TUtil.getExternalStoragePath(this) + File.separator + System.currentTimeMillis() + ".jpg";
						TUtil.recentItems.add(photoPath);
					}
					TUtil.itemCount++;

					Uri outputFileUri = Uri.fromFile(new File(photoPath));
					Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(intent, 0);
				} catch (Exception e) {
					TUtil.logError(e);
				} catch (Error e) {
					TUtil.logError(e);
				}
			}
		}else{
			// After recreation the camera is not launched again; the last recorded path is shown
			// instead, if it is non-empty.
			if (TUtil.recentItems!= null && TUtil.recentItems.size() > 0 && TUtil.recentItems.get(TUtil.recentItems.size()-1).length() != 0){
				photoPath = TUtil.recentItems.get(TUtil.recentItems.size()-1);
				showPhoto();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_CANCELED) {
			setResult(201);
			// The cancelled capture's path is dropped, matching the exit button and back.
			if (TUtil.recentItems!= null && TUtil.recentItems.size() > 0){
				TUtil.recentItems.remove(TUtil.recentItems.size()-1);
				TUtil.itemCount--;
			}
			finish();
		} else if (resultCode == Activity.RESULT_OK) {

			try{
				ExifInterface exif = new ExifInterface(photoPath);
				String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
				TUtil.logTrace("Photo orientation --> " + orientString);
				// Only the EXIF orientation values 6 (rotated 90 degrees) and 3 (rotated 180
				// degrees) are corrected; any other value leaves the file as taken.
				if (orientString.equals("6") || orientString.equals("3")){

					Matrix matrix = null;
					if (orientString.equals("6")){
						TUtil.logTrace("need to fix photo orientation 90 deg");
						matrix = new Matrix();
						matrix.postRotate(90);
					}else if (orientString.equals("3")){
						TUtil.logTrace("need to fix photo orientation 180 deg");
						matrix = new Matrix();
						matrix.postRotate(180);
					}
					
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					// A bounds-only decode reads the photo's size without loading its pixels.
					BitmapFactory.decodeFile(photoPath, options);
					int photoW = options.outWidth, photoH = options.outHeight;

					Display display = getWindowManager().getDefaultDisplay();
					int screenWidth = display.getWidth(), screenHeight = display.getHeight();
					// Orients the screen size as portrait, so screenWidth is the short side.
					if (screenWidth > screenHeight){
						int tmp = screenWidth;	screenWidth = screenHeight;	screenHeight = tmp;
					}

					options.inSampleSize = 1;

					// The sample size compares the photo to the screen's long or short side. For
					// example, a 4000x3000 photo on a 1080x1920 screen gives 4000 / 1920 = 2.08,
					// truncated to 2, so the photo is decoded at 2000x1500.
					if (photoW > screenHeight){
						options.inSampleSize = (int)((float)photoW / (float)screenHeight);
					}else{
						options.inSampleSize = (int)((float)photoH / (float)screenWidth);
					}

					TUtil.logTrace("screenWidth -> " + screenHeight + "     screenHeight -> " + screenWidth);
					TUtil.logTrace("opt sample szie -> " + options.inSampleSize);
					options.inJustDecodeBounds = false;
					Bitmap src = BitmapFactory.decodeFile(photoPath, options);

					Bitmap resizedBitmap = null;

					if (src != null)
					{
						double  width = src.getWidth(),
								height = src.getHeight();
						// A side above 1000 sets the target width to 1000 and keeps the aspect
						// ratio; for 2000x1500 the height becomes 1500 / 2000 * 1000 = 750.
						if (width > 1000.0 || height > 1000.0)
						{
							height = ((double)src.getHeight() * 1.0) / src.getWidth() * 1000.0;
							width = 1000.0;
						}			

						Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
						int w = bmp.getWidth();
						int h = bmp.getHeight();
						// Width and height are swapped for the target when the 90 degree rotation
						// has turned the bitmap; 180 degrees keeps them.
						int newW = orientString.equals("6") ? (int)height : (int)width;
						int newH = orientString.equals("6") ? (int)width : (int)height;
						Matrix mtx = new Matrix();
						mtx.postScale((float)newW/w, (float)newH/h);			
						resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, false);
					}

					if (resizedBitmap != null) {
						try {
							FileOutputStream fileOutputStream = new FileOutputStream(photoPath);
							// Overwrites the original file at JPEG quality 70, so showPhoto and
							// later users of the path read the corrected image.
							resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
						} catch (Exception e) {
							TUtil.logError(e);
						}
						src.recycle();
						resizedBitmap.recycle();
					}		
				}else{
					TUtil.logTrace("No need to fix photo orientation");
				}
			} catch (Exception e) {
				TUtil.logError(e);
			}
			showPhoto();
		}
	}

	private void showPhoto() {
		imageView = (ImageView) findViewById(R.id.ReturnedImageView);
		Display display = getWindowManager().getDefaultDisplay();

		int screenWidth = display.getWidth(), screenHeight = display.getHeight();

		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;

		bitmap = BitmapFactory.decodeFile(photoPath, options);

		// Computes the rounded-up ratio of photo to screen on each axis, for example ceil(1000 /
		// 1920) = 1.
		int photoHeight = (int) Math.ceil((float) options.outHeight / (float) screenHeight);

		int photoWidth = (int) Math.ceil((float) options.outWidth / (float) screenWidth);

		new StringBuilder().append(photoHeight);
		new StringBuilder().append(photoWidth);

		// Downsampling happens only when both ratios exceed 1, and the larger one is then used as
		// the sample size.
		if (photoHeight > 1 && photoWidth > 1) {
			if (photoHeight > photoWidth)
				options.inSampleSize = photoHeight;
			else 
				options.inSampleSize = photoWidth;
		}

		options.inJustDecodeBounds = false;



		bitmap = BitmapFactory.decodeFile(photoPath, options);



		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onBackPressed() {
		// Back behaves like the exit button: the photo's path is removed and 201 is returned.
		if (TUtil.recentItems != null && TUtil.recentItems.size() > 0){
			TUtil.recentItems.remove(TUtil.recentItems.size() - 1);
			TUtil.itemCount--;
		}
		setResult(201);
		super.onBackPressed();
	}	

	@Override
	public void onResume() {
		super.onResume();
	}	

	@Override
	protected void onPause() {
		super.onPause();
	}
}
