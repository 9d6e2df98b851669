/*
 * Shows one of three children (a label, a progress image or a tick image) according to an integer
 * state. Assigning state calls updateViews, which sets the three visibilities and starts the shown
 * image's drawable when it is Animatable. The children are looked up by id on each read, so the
 * layout must already be inflated. init therefore inflates first and then applies the IDLE state.
 */
package soldelia.price.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import soldelia.price.app.R

class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    companion object {
        const val IDLE = 0
        const val INDETERMINATE = 1
        const val COMPLETE = 2
    }

    /**
     * A value other than the three constants matches no branch of updateViews, so every visibility
     * stays as it was.
     */
    var state = IDLE
        set(state) {
            field = state
            updateViews()
        }

    /**
     * Each read calls findViewById again, and the !! throws if the inflated layout lacks the id.
     */
    private val textView: TextView get() = findViewById<TextView>(R.id.textView)!!
    private val imgProgress: ImageView get() = findViewById<ImageView>(R.id.imgProgress)!!
    private val imgTick: ImageView get() = findViewById<ImageView>(R.id.imgTick)!!

    init {
        View.inflate(context, R.layout.view_progress_button, this)

        updateViews()
    }

    fun updateViews() {
        when (state) {
            IDLE -> run {
                textView.visibility = View.VISIBLE
                imgProgress.visibility = View.GONE
                imgTick.visibility = View.GONE
            }

            INDETERMINATE -> run {
                textView.visibility = View.GONE
                imgProgress.visibility = View.VISIBLE
                imgTick.visibility = View.GONE

                // Drawables that are not Animatable, such as plain bitmaps, are shown without
                // being started.
                if (imgProgress.drawable is Animatable) {
                    (imgProgress.drawable as Animatable).start()
                }
            }

            COMPLETE -> run {
                textView.visibility = View.GONE
                imgProgress.visibility = View.GONE
                imgTick.visibility = View.VISIBLE

                if (imgTick.drawable is Animatable) {
                    (imgTick.drawable as Animatable).start()
                }
            }
        }
    }
}
