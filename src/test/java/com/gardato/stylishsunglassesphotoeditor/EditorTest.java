/*
 * Robolectric tests that run myEditActivity on a 240 x 160 solid blue photo set in
 * myMainActivity.photoBitmap, and then MyCreationActivity reading back what the editor saved.
 * Helpers start the editor, click a button and check the latest toast, and pick sunglasses from
 * the strip. The sunglasses are sampled at pixel (60, 24), where the test expects them to be
 * opaque, so one pixel tells which picture is showing. The tests share static state: the photo
 * field, SavedImages.imageList and files in external storage, so the creations screen is built
 * only after its list is cleared.
 */
package com.gardato.stylishsunglassesphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.SavedImages;

/** The editor, jobs 10 to 15, and my creations, job 16. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private myEditActivity editor;

    /**
     * setup runs create, start and resume; visible attaches the window so views are laid out and
     * can be clicked and drawn.
     */
    private void start(Bitmap photo) {
        myMainActivity.photoBitmap = photo;
        editor = Robolectric.buildActivity(myEditActivity.class).setup().visible().get();
    }

    private void startWithPhoto() {
        Bitmap photo = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        start(photo);
    }

    /**
     * Compares with the newest toast so far, so the expected text must be the one this click
     * shows.
     */
    private void click(int id, String toast) {
        editor.findViewById(id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the strip and taps the sunglasses at that place; gives their colour. */
    private int pick(int position) {
        editor.findViewById(R.id.tattobtn).performClick();
        // A null view still reaches the gallery's item-click listener; idling the main looper then
        // runs whatever that listener posted.
        editor.gallery.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the colour from the source resource, not from the view, so it is independent of
        // how the editor shows it.
        return BitmapFactory.decodeResource(editor.getResources(), editor.sunglassDrawables[position]).getPixel(60, 24);
    }

    private int shown() {
        return editor.tattooView.getBitmap().getPixel(60, 24);
    }

    /**
     * A 400 x 300 canvas is large enough for the moved and scaled sunglasses; pixels that are
     * never drawn stay 0, which is transparent.
     */
    private static int drawnAt(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /** A touch event with one pointer per x, y pair. */
    private static void touch(View view, int action, float... xy) {
        // A trailing odd value is ignored: five numbers make two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Pointer ids equal their indexes, and all other fields are zero except precision 1;
        // dispatchTouchEvent sends the event down the normal path to onTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void showsThePhotoOrWithoutOneFinishes() {
        startWithPhoto();
        assertSame(myMainActivity.photoBitmap,
                ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.image)).getDrawable()).getBitmap());

        // Starting again with null takes the editor's no-photo path: a toast and an immediate
        // finish.
        start(null);
        assertEquals("Image format not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void pickedSunglassesLieOverThePhotoAndMoveAndSizeByTouch() {
        startWithPhoto();
        assertEquals(70, editor.gallery.getAdapter().getCount());
        int color = pick(66);
        // Strip items 66 and 35 are expected to have the same colour at the sampled pixel.
        assertEquals(pick(35), color);
        View sunglasses = editor.tattooView;
        // The sunglasses are the layout's second child, so they are drawn after the first child.
        assertSame(sunglasses, ((ViewGroup) editor.findViewById(R.id.tattolayout)).getChildAt(1));
        assertEquals(color, drawnAt(sunglasses, 60, 24));

        // One finger drags them 100 px right and down; two fingers spread to twice their distance.
        touch(sunglasses, MotionEvent.ACTION_DOWN, 60, 24);
        touch(sunglasses, MotionEvent.ACTION_MOVE, 160, 124);
        // After the drag of (100, 100), both the old spot and (250, 124), which maps back to (150,
        // 24) on the sunglasses, are transparent.
        assertEquals(0, drawnAt(sunglasses, 60, 24));
        assertEquals(0, drawnAt(sunglasses, 250, 124));
        // The second finger lands while pointer 0 is reported at (110, 124); only MOVE translates,
        // so the jump from 160 to 110 moves nothing and just records x 110 and spacing 50.
        touch(sunglasses, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 124, 160, 124);
        touch(sunglasses, MotionEvent.ACTION_MOVE, 110, 124, 210, 124);
        // Spacing 100 / 50 scales by 2 about (110, 124), so (250, 124) maps back to (180, 124),
        // and before the drag that was (80, 24), which is on the sunglasses.
        assertEquals(color, drawnAt(sunglasses, 250, 124));
    }

    @Test
    public void opacityBarFadesTheChosenSunglasses() {
        startWithPhoto();
        // Before any sunglasses are picked, the button only shows this hint.
        click(R.id.opacitybtn, "Please Select a tattoo and then change opacity ....");
        pick(0);
        editor.findViewById(R.id.opacitybtn).performClick();
        SeekBar bar = editor.findViewById(R.id.opacitybar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setProgress(100);
        // Alpha is read from the view's own bitmap, so the fade is baked into the pixels, not just
        // applied while drawing.
        assertEquals(150, Color.alpha(shown()));
        bar.setProgress(250);
        assertEquals(255, Color.alpha(shown()));
    }

    @Test
    public void colourPickTintsAndOkKeepsTheTintThroughOpacity() {
        startWithPhoto();
        click(R.id.changecolor, "Please Select a tattoo and then apply color ....");
        pick(0);
        editor.findViewById(R.id.changecolor).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The palette is the first child of the dialog's custom view, and it has 25 swatches.
        ViewGroup palette = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals(25, palette.getChildCount());
        View swatch = palette.getChildAt(8);
        // Each swatch's colour lives in its ShapeDrawable paint; tapping swatch 8 must make the
        // sampled pixel exactly that colour.
        int tint = ((ShapeDrawable) swatch.getBackground()).getPaint().getColor();
        swatch.performClick();
        assertEquals(tint, shown());

        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) editor.findViewById(R.id.opacitybar)).setProgress(100);
        assertEquals(150, Color.alpha(shown()));
        // After OK and a fade to alpha 150, the green channel is only expected within 5 of the
        // tint.
        assertEquals(Color.green(tint), Color.green(shown()), 5);
    }

    private static File[] filesIn(String folder) {
        return new File(Environment.getExternalStorageDirectory(), folder).listFiles();
    }

    @Test
    public void saveWritesThePhotoWithItsSunglasses() {
        startWithPhoto();
        click(R.id.done, "Add atleast one tattoo");
        int color = pick(3);
        click(R.id.done, "save sucessfuly");
        // Each test gets its own storage, so this folder holds just this save.
        Bitmap saved = BitmapFactory.decodeFile(filesIn(SavedImages.folderName)[0].getPath());
        assertEquals(240, saved.getWidth());
        // Width 240 shows that the photo's own size is kept; (60, 24) shows the sunglasses, and
        // (200, 120), away from them, still shows the blue photo.
        assertEquals(color, saved.getPixel(60, 24));
        assertEquals(Color.BLUE, saved.getPixel(200, 120));
    }

    @Test
    public void shareSavesIntoTattoPicsAndOpensTheChooserOrReportsAFailedWrite() throws Exception {
        // Clears cached roots so the provider resolves this test's storage folder.
        HomeScreenTest.forgetFileProviderRoots();
        startWithPhoto();
        click(R.id.shareimage, "Add atleast one tattoo");
        pick(5);
        // A file where the folder should be makes the write fail.
        File blocked = new File(Environment.getExternalStorageDirectory(), "TattoPics");
        blocked.createNewFile();
        click(R.id.shareimage, "save failed");
        // A failed write must not open any share.
        assertNull(shadowOf(editor).getNextStartedActivity());

        blocked.delete();
        editor.findViewById(R.id.shareimage).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's own FileProvider with read access granted,
        // and reading it back gives the saved picture.
        assertEquals("com.gardato.stylishsunglassesphotoeditor.fileprovider", stream.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Bitmap shared = BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(stream));
        assertEquals(Color.BLUE, shared.getPixel(200, 120));
    }

    private MyCreationActivity creations() {
        SavedImages.imageList.clear();
        return Robolectric.buildActivity(MyCreationActivity.class).setup().get();
    }

    @Test
    public void myCreationsAsksForPermissionThenShowsTheSavedPhotosNewestFirstAndBackCloses() {
        startWithPhoto();
        pick(3);
        click(R.id.done, "save sucessfuly");
        // Backdating the first save makes the second, written next, the newest by modification
        // time.
        filesIn(SavedImages.folderName)[0].setLastModified(1000000);
        pick(9);
        editor.findViewById(R.id.done).performClick();
        // lastFileName names the second save; it is compared by suffix because the grid holds
        // absolute paths.
        String newest = new File(SavedImages.folderName, editor.lastFileName).getPath();

        MyCreationActivity creations = creations();
        AdapterView<?> grid = creations.findViewById(R.id.lstList);
        // Until read permission is granted the screen shows the empty placeholder and hides the
        // grid.
        assertEquals(View.VISIBLE, creations.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(read, shadowOf(creations).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(read);
        // The result is delivered by hand after granting, as the system would deliver it after the
        // prompt.
        creations.onRequestPermissionsResult(5, read, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getCount());
        // Newest first, although loadImages adds the files oldest first.
        assertTrue(((String) grid.getItemAtPosition(0)).endsWith(newest));
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        // A cell decoded at quarter size is 60 x 40, so (50, 30) lies inside it and must be blue.
        assertEquals(Color.BLUE, ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(50, 30));
        creations.findViewById(R.id.back).performClick();
        assertTrue(creations.isFinishing());
    }
}
