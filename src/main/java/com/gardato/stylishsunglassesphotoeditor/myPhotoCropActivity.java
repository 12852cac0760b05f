/*
 * Keeps a drag rectangle in view coordinates while the photo is shown, and turns it into photo
 * pixels only when done is tapped. CropView's touch handler keeps the rectangle and redraws it.
 * getCroppedBitmap inverts the image matrix, rescales from drawable size to bitmap size, rounds,
 * and clips to the bitmap. The static myMainActivity.photoBitmap is both the input and the result,
 * so the caller must set it before this screen is created.
 */
package com.gardato.stylishsunglassesphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Crop screen: shows myMainActivity.photoBitmap, the user drags out the part to keep, and done puts
 * that part (the whole photo when nothing is marked) in myMainActivity.photoBitmap for the editor.
 */
public class myPhotoCropActivity extends Activity {
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_crop);
        cropView = findViewById(R.id.cropView);
        // The same bitmap object is later passed to getCroppedBitmap, which measures it against
        // this drawable's intrinsic size.
        cropView.setImageBitmap(myMainActivity.photoBitmap);
        findViewById(R.id.cropDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing the static field before starting the editor is how the crop is handed
                // on; with no selection the very same object comes back.
                myMainActivity.photoBitmap = cropView.getCroppedBitmap(myMainActivity.photoBitmap);
                startActivity(new Intent(myPhotoCropActivity.this, myEditActivity.class));
                // The editor recycles the photo when it closes, so this screen can't come back to it.
                finish();
            }
        });
    }

    /**
     * The photo, fitted to the view, with the rectangle dragged out over it.
     */
    public static class CropView extends ImageView {
        /**
         * Normalised so left <= right and top <= bottom; it stays empty until the first touch, and
         * empty means keep the whole photo.
         */
        final RectF selection = new RectF();
        final Paint paint = new Paint();
        /**
         * Anchor of the current drag, set only on ACTION_DOWN; every later event stretches the
         * selection from it.
         */
        float startX;
        float startY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.YELLOW);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
            }
            // Example: down at (50, 80), then a move to (10, 120), gives left 10, top 80, right
            // 50, bottom 120.
            selection.set(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                    Math.max(startX, event.getX()), Math.max(startY, event.getY()));
            invalidate();
            // Returning true claims the gesture, so the following MOVE and UP events keep arriving
            // here.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRect(selection, paint);
        }

        /**
         * The part of the photo under the selection, or the photo itself when nothing is marked.
         */
        Bitmap getCroppedBitmap(Bitmap photo) {
            if (photo == null || selection.isEmpty()) {
                return photo;
            }
            // View coordinates back to the photo's pixels.
            Matrix toPhoto = new Matrix();
            getImageMatrix().invert(toPhoto);
            // Covers a drawable whose intrinsic size differs from the bitmap: for a 200 px wide
            // photo with a 100 px intrinsic width, x is scaled by 200 / 100 = 2.
            toPhoto.postScale((float) photo.getWidth() / getDrawable().getIntrinsicWidth(),
                    (float) photo.getHeight() / getDrawable().getIntrinsicHeight());
            RectF part = new RectF();
            toPhoto.mapRect(part, selection);
            Rect pixels = new Rect();
            part.round(pixels);
            // intersect clips to the bitmap and returns false when there is no overlap; that case,
            // or a zero-size result, keeps the whole photo, because createBitmap rejects a zero
            // width or height.
            if (!pixels.intersect(0, 0, photo.getWidth(), photo.getHeight()) || pixels.isEmpty()) {
                return photo;
            }
            return Bitmap.createBitmap(photo, pixels.left, pixels.top, pixels.width(), pixels.height());
        }
    }
}
