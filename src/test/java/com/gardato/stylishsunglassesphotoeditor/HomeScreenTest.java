/*
 * Robolectric tests of the home screen, myMainActivity, and of the crop screen. A shadow package
 * manager controls which apps seem installed and which device features exist. Picker, camera and
 * permission results are fed back by hand. The click helper finds a view by its visible text and
 * returns the newest dialog. The camera path goes through a FileProvider whose roots are cached
 * per process, so tests that use it clear that cache first. Photos are small solid-colour PNGs, so
 * reading one pixel shows which file was decoded.
 */
package com.gardato.stylishsunglassesphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/** Home screen and crop screen: jobs 1 to 9. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Tests add resolvable activities and switch features such as the camera through this shadow.
     */
    private final ShadowPackageManager apps = shadowOf(context.getPackageManager());
    private ActivityController<myMainActivity> controller;
    private myMainActivity home;
    private ShadowActivity shadow;

    /**
     * PNG is lossless, so the colour read back is exact.
     */
    private static File writePhoto(File file, int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** FileProvider keeps its roots for the process, but each test has its own storage folders. */
    static void forgetFileProviderRoots() throws Exception {
        // Reads the private static field by reflection; if the library has no such field this
        // throws NoSuchFieldException.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private void start() {
        controller = Robolectric.buildActivity(myMainActivity.class).setup().visible();
        home = controller.get();
        shadow = shadowOf(home);
    }

    private void installAppFor(Intent intent) {
        // Makes the intent resolve to an activity under a made-up name, so the home screen sees an
        // app able to handle it.
        apps.addResolveInfoForIntent(intent, ShadowResolveInfo.newResolveInfo("app", "other.app", "other.app.Main"));
    }

    private Dialog click(String text) {
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match; if no view shows the text, get(0) throws
        // IndexOutOfBoundsException and the test fails.
        found.get(0).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String classOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void startAsksForPermissionsShowsTheBannerOnlineAndPreloadsAnInterstitial() {
        start();
        // On a fresh start with nothing granted, the whole PERMISSIONS array is requested.
        assertArrayEquals(myMainActivity.PERMISSIONS, shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals(View.VISIBLE, home.findViewById(R.id.linerdata).getVisibility());
        assertTrue(home.interstitialAd.isLoaded());

        // With no active network the banner is hidden, and with write permission already granted
        // nothing is requested.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        assertEquals(View.GONE, home.findViewById(R.id.linerdata).getVisibility());
        assertNull(shadow.getLastRequestedPermission());
    }

    @Test
    public void galleryPhotoIsCopiedDecodedAndCropped() throws Exception {
        start();
        click("Choose a photo").findViewById(R.id.btnGallery).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Dropped so that the later assertNull sees only what the empty result started.
        shadow.clearNextStartedActivities();
        // An OK result without data must toast and open nothing.
        home.onActivityResult(myMainActivity.PICK_IMAGE_FROM_GALLERY_CODE, Activity.RESULT_OK, new Intent());
        assertEquals("Photo can't be opened, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        File photo = writePhoto(new File(context.getCacheDir(), "picked.png"), Color.BLUE);
        // receiveResult delivers the result with the request code the pick was started with.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Color.BLUE, myMainActivity.photoBitmap.getPixel(20, 15));
        assertEquals(myPhotoCropActivity.class.getName(), classOf(shadow.getNextStartedActivity()));
    }

    @Test
    public void cameraPhotoComesThroughTheFileProviderAcrossRecreationWithoutAppNothingWithoutCameraGalleryOnly() throws Exception {
        forgetFileProviderRoots();
        apps.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        start();
        shadow.clearNextStartedActivities();
        click("Choose a photo").findViewById(R.id.btnCamera).performClick();
        // The camera feature is present but no app resolves the capture intent, so nothing starts.
        assertNull(shadow.getNextStartedActivity());

        installAppFor(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        click("Choose a photo").findViewById(R.id.btnCamera).performClick();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.gardato.stylishsunglassesphotoeditor.fileprovider", output.getAuthority());
        // Writes green into the only file in the app's pictures folder, which the home screen
        // created before starting the camera.
        writePhoto(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0], Color.GREEN);
        // The home screen is recreated while the camera app is open.
        home = controller.recreate().get();
        // The result reaches the recreated activity without data, so the photo's location must
        // survive recreation.
        home.onActivityResult(10, Activity.RESULT_OK, null);
        assertEquals(Color.GREEN, myMainActivity.photoBitmap.getPixel(10, 10));
        assertEquals(myPhotoCropActivity.class.getName(), classOf(shadowOf(home).getNextStartedActivity()));

        // Without the camera feature, opening the source dialog toasts and hides the camera button
        // but leaves the screen open.
        apps.setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        Dialog dialog = click("Choose a photo");
        assertEquals("Sorry! Your device doesn't support camera", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnCamera).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnGallery).getVisibility());
    }

    @Test
    public void cancelClosesTheSourceDialog() {
        start();
        Dialog dialog = click("Choose a photo");
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateOpensTheStoreOrWithoutOneTheWebPage() {
        start();
        home.findViewById(R.id.rate).performClick();
        // Intent checking is off by default, so the first tap's store intent starts even though
        // nothing handles it.
        assertEquals("market://details?id=" + context.getPackageName(), shadow.getNextStartedActivity().getDataString());

        String page = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
        installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        // From here an intent that no app resolves fails to start, so the store intent fails and
        // the web page, just given a handler, opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.rate).performClick();
        assertEquals(page, shadow.getNextStartedActivity().getDataString());
    }

    private void refuseAndAnswerYes(boolean rationale) {
        // Rationale true means the app may ask again; false means the refusal stands, and the
        // dialog's yes then opens the app settings.
        apps.setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, rationale);
        home.onRequestPermissionsResult(myMainActivity.PERMISSION_CODE, myMainActivity.PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedPermissionIsAskedAgainWithRationaleElseSettingsOpen() {
        start();
        Object first = shadow.getLastRequestedPermission();
        refuseAndAnswerYes(true);
        // A new request object shows the permissions were asked for again.
        assertNotSame(first, shadow.getLastRequestedPermission());

        refuseAndAnswerYes(false);
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + context.getPackageName(), settings.getDataString());
    }

    @Test
    public void myCreationsOpensAfterTheInterstitialClosesAndANewOneLoads() {
        start();
        // Kept so the test can tell that a new interstitial replaced it.
        Object shown = home.interstitialAd;
        click("My creations");
        assertEquals(MyCreationActivity.class.getName(), classOf(shadow.getNextStartedActivity()));
        assertNotSame(shown, home.interstitialAd);
        assertTrue(home.interstitialAd.isLoaded());
    }

    @Test
    public void cropKeepsTheMarkedPartOrTheWholePhotoAndOpensTheEditor() {
        // A 200 x 100 red photo with one blue pixel at (100, 50), the first column that a
        // left-half crop leaves out.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        photo.setPixel(100, 50, Color.BLUE);
        myMainActivity.photoBitmap = photo;
        myPhotoCropActivity crop = Robolectric.buildActivity(myPhotoCropActivity.class).setup().visible().get();
        crop.findViewById(R.id.cropDone).performClick();
        // Done without a drag hands back the very same bitmap.
        assertSame(photo, myMainActivity.photoBitmap);

        // The photo fills the view's width, so the view's left half is the photo's left half.
        View view = crop.cropView;
        float x = view.getWidth() / 2f, y = view.getHeight();
        // Touch points are in view coordinates; the DOWN at (0, 0) anchors the drag, and the MOVE
        // reaches the middle of the bottom edge.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        crop.findViewById(R.id.cropDone).performClick();
        // The left half is columns 0 to 99, so the blue column 100 is cut off and pixel 99 stays
        // red.
        assertEquals(100, myMainActivity.photoBitmap.getWidth());
        assertEquals(Color.RED, myMainActivity.photoBitmap.getPixel(99, 50));
        assertEquals(myEditActivity.class.getName(), classOf(shadowOf(crop).getNextStartedActivity()));
    }
}
