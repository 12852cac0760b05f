package com.gardato.stylishsunglassesphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.SavedImages;
import unnamed.TattooView;

/** The editor: jobs 10 to 15. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private myEditActivity editor;

    private myEditActivity start(Bitmap photo) {
        myMainActivity.photoBitmap = photo;
        editor = Robolectric.buildActivity(myEditActivity.class).setup().visible().get();
        return editor;
    }

    private myEditActivity startWithPhoto() {
        Bitmap photo = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        return start(photo);
    }

    /** Opens the strip and picks the sunglasses at that place, as a tap would. */
    private TattooView pick(int position) {
        editor.findViewById(R.id.tattobtn).performClick();
        editor.gallery.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return editor.tattooView;
    }

    private int sunglassesColor(int position) {
        return BitmapFactory.decodeResource(editor.getResources(), editor.sunglassDrawables[position]).getPixel(60, 24);
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void showsThePhotoOrWithoutOneFinishes() {
        Bitmap photo = startWithPhoto().photoBitmap;
        assertSame(photo, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.image)).getDrawable()).getBitmap());

        start(null);
        assertEquals("Image format not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void pickedSunglassesLieOverThePhotoAndMoveAndSizeByTouch() {
        startWithPhoto();
        editor.findViewById(R.id.tattobtn).performClick();
        Gallery gallery = (Gallery) editor.findViewById(R.id.ga);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        assertEquals(70, gallery.getAdapter().getCount());

        TattooView sunglasses = pick(66);
        assertSame(sunglasses, ((ViewGroup) editor.findViewById(R.id.tattolayout)).getChildAt(0));
        int color = sunglassesColor(66);
        assertEquals(color, sunglassesColor(35));
        assertEquals(color, drawn(sunglasses).getPixel(60, 24));

        // One finger drags it 100 px right and down.
        touch(sunglasses, MotionEvent.ACTION_DOWN, 60, 24);
        touch(sunglasses, MotionEvent.ACTION_MOVE, 160, 124);
        touch(sunglasses, MotionEvent.ACTION_UP, 160, 124);
        assertEquals(0, drawn(sunglasses).getPixel(60, 24));
        assertEquals(color, drawn(sunglasses).getPixel(160, 124));
        assertEquals(0, drawn(sunglasses).getPixel(250, 124));

        // Two fingers spread to twice their distance: twice the size, about the first finger.
        touch(sunglasses, MotionEvent.ACTION_DOWN, 110, 124);
        touch(sunglasses, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 124, 160, 124);
        touch(sunglasses, MotionEvent.ACTION_MOVE, 110, 124, 210, 124);
        assertEquals(color, drawn(sunglasses).getPixel(250, 124));
    }

    @Test
    public void opacityBarFadesTheChosenSunglasses() {
        startWithPhoto();
        SeekBar bar = (SeekBar) editor.findViewById(R.id.opacitybar);
        editor.findViewById(R.id.opacitybtn).performClick();
        assertEquals("Please Select a tattoo and then change opacity ....", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bar.getVisibility());

        TattooView sunglasses = pick(0);
        editor.findViewById(R.id.opacitybtn).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setProgress(100);
        assertEquals(150, Color.alpha(sunglasses.getBitmap().getPixel(60, 24)));
        bar.setProgress(250);
        assertEquals(255, Color.alpha(sunglasses.getBitmap().getPixel(60, 24)));
    }

    @Test
    public void colourPickTintsAndOkKeepsTheTintThroughOpacity() {
        startWithPhoto();
        editor.findViewById(R.id.changecolor).performClick();
        assertEquals("Please Select a tattoo and then apply color ....", ShadowToast.getTextOfLatestToast());

        TattooView sunglasses = pick(0);
        editor.findViewById(R.id.changecolor).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        GridLayout palette = (GridLayout) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals(25, palette.getChildCount());
        View swatch = palette.getChildAt(8);
        int tint = ((ShapeDrawable) swatch.getBackground()).getPaint().getColor();
        swatch.performClick();
        assertEquals(tint, sunglasses.getBitmap().getPixel(60, 24));

        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) editor.findViewById(R.id.opacitybar)).setProgress(100);
        int faded = sunglasses.getBitmap().getPixel(60, 24);
        assertEquals(150, Color.alpha(faded));
        assertEquals(Color.red(tint), Color.red(faded), 5);
        assertEquals(Color.green(tint), Color.green(faded), 5);
        assertEquals(Color.blue(tint), Color.blue(faded), 5);
    }

    private static File onlyFileIn(String folder) {
        return new File(Environment.getExternalStorageDirectory(), folder).listFiles()[0];
    }

    @Test
    public void saveWritesThePhotoWithItsSunglasses() {
        startWithPhoto();
        editor.findViewById(R.id.done).performClick();
        assertEquals("Add atleast one tattoo", ShadowToast.getTextOfLatestToast());

        int color = sunglassesColor(3);
        pick(3);
        editor.findViewById(R.id.done).performClick();
        assertEquals("save sucessfuly", ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeFile(onlyFileIn(SavedImages.folderName).getPath());
        assertEquals(240, saved.getWidth());
        assertEquals(color, saved.getPixel(60, 24));
        assertEquals(Color.BLUE, saved.getPixel(200, 120));
    }

    @Test
    public void shareSavesIntoTattoPicsAndOpensTheChooser() {
        startWithPhoto();
        editor.findViewById(R.id.shareimage).performClick();
        assertEquals("Add atleast one tattoo", ShadowToast.getTextOfLatestToast());

        pick(5);
        editor.findViewById(R.id.shareimage).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse(onlyFileIn("TattoPics").getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
