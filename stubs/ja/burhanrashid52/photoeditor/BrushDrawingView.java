package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Stack;

/**
 * Stand-in for PhotoEditor's BrushDrawingView (not served): in drawing mode each touch stroke becomes a
 * path in the current colour and size; strokes are undone last first.
 */
public class BrushDrawingView extends View {

    static final class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    final Stack<Stroke> strokes = new Stack<>();
    private Stroke current;
    private int brushColor = Color.BLACK;
    private float brushSize = 25;
    private boolean drawingMode;

    public BrushDrawingView(Context context) {
        this(context, null);
    }

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushDrawingMode(boolean brushDrawMode) {
        drawingMode = brushDrawMode;
        setVisibility(brushDrawMode ? VISIBLE : GONE);
    }

    public void setBrushColor(int color) {
        brushColor = color;
    }

    public void setBrushSize(float size) {
        brushSize = size;
    }

    boolean undo() {
        if (strokes.empty()) {
            return false;
        }
        // Drops the stroke here; the library keeps undone strokes on a redo stack.
        strokes.pop();
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingMode) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke();
                current.paint.setColor(brushColor);
                current.paint.setStrokeWidth(brushSize);
                current.paint.setStyle(Paint.Style.STROKE);
                current.paint.setStrokeCap(Paint.Cap.ROUND);
                current.paint.setStrokeJoin(Paint.Join.ROUND);
                current.path.moveTo(x, y);
                current.path.lineTo(x + 0.1f, y);
                strokes.push(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                }
                break;
            default:
                current = null;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }
}
