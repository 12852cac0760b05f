package com.gardato.stylishsunglassesphotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.InterstitialAd;

/** Home screen and crop screen: jobs 1 to 9. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
    private myMainActivity home;

    @Before
    public void setUp() {
        myMainActivity.photoBitmap = null;
        packageManager.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    /** A photo file of one colour, as a gallery or a camera leaves it. */
    static File writePhoto(File file, int width, int height, int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Another app whose activity takes the intent. */
    private void installAppFor(Intent intent) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "other.app";
        app.activityInfo.name = "other.app.Main";
        packageManager.addResolveInfoForIntent(intent, app);
    }

    static View viewWithText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private ShadowActivity start() {
        home = Robolectric.buildActivity(myMainActivity.class).setup().get();
        return shadowOf(home);
    }

    private static void clickPositiveButton() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog openSourceDialog() {
        viewWithText(home, "Choose a photo").performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void assertCropScreenOpened(ShadowActivity shadow) {
        assertEquals(myPhotoCropActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startRequestsPermissionsShowsBannerAndPreloadsInterstitial() {
        ShadowActivity shadow = start();
        assertArrayEquals(myMainActivity.PERMISSIONS, shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals(View.VISIBLE, home.findViewById(R.id.linerdata).getVisibility());
        assertTrue(home.interstitialAd.isLoaded());
    }

    @Test
    public void offlineHidesBannerAndGrantedStorageIsNotAskedFor() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity shadow = start();
        assertEquals(View.GONE, home.findViewById(R.id.linerdata).getVisibility());
        assertNull(shadow.getLastRequestedPermission());
    }

    @Test
    public void galleryPhotoIsCopiedDecodedAndCropped() throws Exception {
        ShadowActivity shadow = start();
        openSourceDialog().findViewById(R.id.btnGallery).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        File photo = writePhoto(new File(context.getCacheDir(), "picked.png"), 40, 30, Color.BLUE);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals("temp_photo.jpg", home.tempPhotoFile.getName());
        assertEquals(photo.length(), home.tempPhotoFile.length());
        assertEquals(Color.BLUE, myMainActivity.photoBitmap.getPixel(20, 15));
        assertCropScreenOpened(shadow);
    }

    @Test
    public void cameraPhotoComesBackThroughTheFileProvider() throws Exception {
        installAppFor(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        ShadowActivity shadow = start();
        openSourceDialog().findViewById(R.id.btnCamera).performClick();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.gardato.stylishsunglassesphotoeditor.fileprovider", output.getAuthority());
        File[] files = home.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(output.getLastPathSegment(), files[0].getName());
        writePhoto(files[0], 30, 20, Color.GREEN);
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Color.GREEN, myMainActivity.photoBitmap.getPixel(10, 10));
        assertCropScreenOpened(shadow);
    }

    @Test
    public void withoutCameraAppNothingHappensAndWithoutCameraTheScreenFinishes() {
        ShadowActivity shadow = start();
        shadow.clearNextStartedActivities();
        openSourceDialog().findViewById(R.id.btnCamera).performClick();
        assertNull(shadow.getNextStartedActivity());

        packageManager.setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        openSourceDialog();
        assertEquals("Sorry! Your device doesn't support camera", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void cancelClosesTheSourceDialog() {
        start();
        Dialog dialog = openSourceDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateOpensTheStoreOrWithoutOneTheWebPage() {
        ShadowActivity shadow = start();
        home.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + context.getPackageName(), shadow.getNextStartedActivity().getDataString());

        String page = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
        installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.rate).performClick();
        assertEquals(page, shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void refusedPermissionAsksAgainWithRationaleElseOpensSettings() {
        ShadowActivity shadow = start();
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        packageManager.setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        home.onRequestPermissionsResult(myMainActivity.PERMISSION_CODE, myMainActivity.PERMISSIONS, refused);
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        clickPositiveButton();
        assertNotSame(first, shadow.getLastRequestedPermission());
        assertArrayEquals(myMainActivity.PERMISSIONS, shadow.getLastRequestedPermission().requestedPermissions);

        packageManager.setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        home.onRequestPermissionsResult(myMainActivity.PERMISSION_CODE, myMainActivity.PERMISSIONS, refused);
        clickPositiveButton();
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + context.getPackageName(), settings.getDataString());
    }

    @Test
    public void myCreationsOpensAfterTheInterstitialAndANewOneLoads() {
        ShadowActivity shadow = start();
        InterstitialAd shown = home.interstitialAd;
        viewWithText(home, "My creations").performClick();
        assertEquals(MyCreationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertNotSame(shown, home.interstitialAd);
        assertTrue(home.interstitialAd.isLoaded());
    }

    private myPhotoCropActivity startCrop(Bitmap photo) {
        myMainActivity.photoBitmap = photo;
        return Robolectric.buildActivity(myPhotoCropActivity.class).setup().visible().get();
    }

    @Test
    public void cropKeepsTheMarkedPartAndOpensTheEditor() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        myPhotoCropActivity crop = startCrop(photo);
        View view = crop.cropView;
        // Left half of the view: the photo fills the view's width, so this is the photo's left half.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, view.getWidth() / 2f, view.getHeight(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight(), 0));
        crop.findViewById(R.id.cropDone).performClick();
        assertEquals(100, myMainActivity.photoBitmap.getWidth());
        assertEquals(100, myMainActivity.photoBitmap.getHeight());
        assertEquals(Color.RED, myMainActivity.photoBitmap.getPixel(99, 50));
        assertEquals(myEditActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void cropWithNothingMarkedKeepsTheWholePhoto() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        myPhotoCropActivity crop = startCrop(photo);
        crop.findViewById(R.id.cropDone).performClick();
        assertSame(photo, myMainActivity.photoBitmap);
    }
}
