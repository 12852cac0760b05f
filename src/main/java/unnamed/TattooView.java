/*
 * Draws one bitmap through a matrix and edits that matrix from touch. Each move translates by the
 * change in the tracked finger; when two fingers are down it also scales about that finger by the
 * ratio of their spacing. lastX, lastY and lastSpacing are refreshed on every event, so each delta
 * is measured from the event before it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * The sunglasses laid over the photo. One finger drags them; a second finger pinches to size them
 * about the first.
 */
public class TattooView extends View {
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private float lastX;
    private float lastY;
    private float lastSpacing;

    public TattooView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The matrix starts as identity, so the bitmap first sits at the view's top-left at its
        // own size.
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // The pointer that drags: the first, or the second when the first lifts.
        int pointer = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        float x = event.getX(pointer);
        float y = event.getY(pointer);
        float spacing = event.getPointerCount() > 1
                ? (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) : 0;
        if (action == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            if (spacing > 0 && lastSpacing > 0) {
                // Example: fingers 50 px apart moving to 100 px apart scale by 2 about the tracked
                // finger, which stays where it is.
                matrix.postScale(spacing / lastSpacing, spacing / lastSpacing, x, y);
            }
            invalidate();
        }
        // These are also updated on DOWN and POINTER_DOWN/UP, which move nothing, so a new or
        // switched finger starts from where it is and the picture doesn't jump.
        lastX = x;
        lastY = y;
        // Zeroed on a lift so that no scale step uses a spacing measured to a finger that has
        // gone.
        lastSpacing = action == MotionEvent.ACTION_POINTER_UP ? 0 : spacing;
        return true;
    }
}
