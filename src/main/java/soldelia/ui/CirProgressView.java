/*
 * Draws a pie-style progress ring: a filled background circle, then a filled wedge from twelve
 * o'clock sized by progress/max, then an overlay circle inset by the stroke width, so only a ring
 * of the wedge stays visible. Constructors load defaults through initDefaults. Every setter
 * invalidates the view so that the next onDraw uses the new values.
 */
package soldelia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CirProgressView extends View {
    
    
    

    public float progress = 0f;
    
    public float max;
    
    public int bgColor;
    public int progressColor;
    public int overlayColor;
    /**
     * Degrees of the wedge, equal to progress / max * 360; onDraw recomputes it before drawing.
     */
    public float sweepAngle =0f;
    /**
     * Kept in pixels: setProgressStroke and initDefaults convert their dp input with the display
     * density.
     */
    public float progressStrokeWidth;


    public int getBgColor()
    {
        return bgColor;
    }

    
    public float getMax()
    {
        return max;
    }

    
    public int getOverlayColor()
    {
        return overlayColor;
    }

    
    public float getProgress()
    {
        return progress;
    }

    
    public int getProgressColor()
    {
        return progressColor;
    }

    
    public void setBgColor(int bgColor)
    {
        this.bgColor = bgColor;
        this.invalidate();
        
    }

    
    public void setMax(float max)
    {
        this.max = max;
        // Recomputes the angle from the current progress without clamping it again; with progress
        // 50 and a new max of 200 the angle becomes 90.
        sweepAngle = (progress/max)* 360;
        
        this.invalidate();
    }

    
    public void setOverlayColor(int overlayColor)
    {
        this.overlayColor = overlayColor;
        this.invalidate();
    }

    
    public void setProgress(float progress)
    {
        this.progress = progress;
        
        // Clamps into the range 0 to max, so with max 100 a value of 150 becomes 100 (a full 360
        // degree wedge) and -5 becomes 0.
        this.progress = Math.max(Math.min(progress,max), 0f);
        
        sweepAngle = (this.progress/max)* 360;
        this.invalidate();
    }

    
    public void setProgressColor(int progressColor)
    {
        this.progressColor = progressColor;
        this.invalidate();
    }
    
    public void setProgressStroke(float size)
    {
        // Converts dp to pixels, so on a screen with density 2 a size of 5 gives a 10 pixel ring.
        progressStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
                this.getContext().getResources().getDisplayMetrics());
        this.invalidate();
    }
    
    
    
    
    /**
     * Final so that the constructors call a method a subclass cannot override while the object is
     * still being built.
     */
    public final void initDefaults()
    {
        max = 100f;
        bgColor = 0xFF777777;
        progressColor = 0xFFFF0000;
        overlayColor = 0xffffffff;
        progressStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                this.getContext().getResources().getDisplayMetrics());
    }

    public CirProgressView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        initDefaults();
    }

    public CirProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initDefaults();
    }


    @Override
    public void onDraw(Canvas canvas)
    {
        Paint paintxx = new Paint();
        paintxx.setAntiAlias(true);
        paintxx.setColor(bgColor);
        paintxx.setStyle(Paint.Style.FILL);
        RectF final_frame_xx = new RectF(0, 0 ,this.getWidth(),this.getHeight());
        canvas.drawOval (final_frame_xx, paintxx);

        
        
        RectF final_frame_1 = new RectF(0, 0,this.getWidth(),this.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);
        sweepAngle = (progress/max)*360;
        // Starts at -90 degrees, which is the top, and sweeps clockwise; useCenter true closes the
        // arc through the centre into a wedge.
        canvas.drawArc(final_frame_1,-90f,sweepAngle,true, paint);
        
        
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setColor(overlayColor);
        paint2.setStyle(Paint.Style.FILL);
        // Insetting the overlay by the stroke width on every side hides the centre of the wedge
        // and leaves a ring that wide.
        RectF double_border_frame_1 = new RectF(progressStrokeWidth,progressStrokeWidth,this.getWidth()-progressStrokeWidth,this.getHeight()-progressStrokeWidth);
        canvas.drawOval(double_border_frame_1, paint2);
        
        super.onDraw(canvas);
    }

}
