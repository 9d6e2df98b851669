/*
 * Shows a loaded photo in a crop view, lets the user rotate it left, and on Done saves the current
 * crop and hands back the saved file path. The superclass supplies the bitmap through
 * onBitmapLoaded and receives the result through returnOutputPath. Saving runs in a coroutine: the
 * bitmap is written on the IO dispatcher while the progress view is shown on the main thread.
 */
package soldelia.price.photochooser

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import soldelia.price.photochooser.saveBitmap
import com.theartofdev.edmodo.cropper.CropImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import soldelia.price.app.R

class PhotoCropActivity: PhotoEditorActivity(){
    /**
     * Coroutines launched here start on the main thread, so they can touch views directly.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val clickListener = CropClickListener()

    inner class CropClickListener: View.OnClickListener{
        override fun onClick(v: View?) {
            // The clicked view is matched by comparing it with views looked up by id, so clicks
            // from any other view do nothing.
            if(v == findViewById<ImageView>(R.id.btnRotateLeft)){
                // A negative angle turns the image 90 degrees counterclockwise.
                findViewById<CropImageView>(R.id.cropImageView)!!.rotateImage(-90)
            }else if(v == findViewById<TextView>(R.id.btnDone)){
                // The progress view stays visible while processImage suspends, and the path is
                // returned only after saving finishes.
                scope.launch {
                    val progressBar = findViewById<View>(R.id.progressView)!!
                    progressBar.visibility = View.VISIBLE
                    // The bitmap covers only the current crop selection, after any rotation, and
                    // is nullable.
                    val bitmap = findViewById<CropImageView>(R.id.cropImageView)!!.croppedImage
                    val filePath = processImage(bitmap)
                    progressBar.visibility = View.GONE
                    returnOutputPath(filePath)
                }
            }
        }
    }

    override fun onBitmapLoaded(resource: Bitmap) {
        findViewById<CropImageView>(R.id.cropImageView)!!.setImageBitmap(resource)
        val rect = findViewById<CropImageView>(R.id.cropImageView)!!.cropRect
    }

    /**
     * Switches to the IO dispatcher so the bitmap is written off the main thread, then resumes the
     * caller with saveBitmap's path.
     */
    suspend fun processImage(bitmap: Bitmap?): String{
        return withContext(Dispatchers.IO){
            saveBitmap(this@PhotoCropActivity, bitmap)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_photo_crop)
        super.onCreate(savedInstanceState)

        val actionBarTitle = resources.getString(R.string.title_crop)
        setActionBarTitle(actionBarTitle)

        findViewById<ImageView>(R.id.btnRotateLeft)!!.setOnClickListener(clickListener)
        findViewById<TextView>(R.id.btnDone)!!.setOnClickListener(clickListener)
    }
}
