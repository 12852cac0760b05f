/*
 * Home screen of the photo editor: it asks for storage and camera permissions on creation, shows a
 * banner ad when a network is up, and offers a gallery-or-camera dialog whose result arrives in
 * onActivityResult. Both image sources end with the image decoded into the static photoBitmap and
 * the crop screen started. A gallery image is first copied into tempPhotoFile, while the camera
 * writes straight to a file whose path is kept in photoPath. Most buttons first show a loaded
 * interstitial and run their action only when it closes, reloading a new interstitial each time;
 * with none loaded, the action runs at once.
 */
package com.gardato.stylishsunglassesphotoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AdRequest;
import unnamed.FullScreenAdListener;
import unnamed.InterstitialAd;

public class myMainActivity extends AppCompatActivity {
    Activity activity = this;
    /**
     * Static, so the decoded image can be reached from other classes without passing it in an
     * intent. A successful gallery pick, or a camera capture whose file exists, overwrites it; a
     * failed one leaves the previous bitmap in place.
     */
    public static Bitmap photoBitmap;
    InterstitialAd interstitialAd;
    ImageView rateButton;
    AdView adView;
    public static String WRITE_STORAGE_PERMISSION = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * All three are requested together. Only the write permission is checked before asking, and on
     * return only the first grant result is examined, which belongs to the write permission
     * because it sits at index 0.
     */
    public static String[] PERMISSIONS = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA};


    /**
     * Request codes are 1 for the gallery pick and 102 for both the runtime permission request and
     * the return from the settings screen. The camera uses the literal 10.
     */
    public static final int PICK_IMAGE_FROM_GALLERY_CODE = 1;
    public static final int PERMISSION_CODE = 102;
    /**
     * Absolute path of the file handed to the camera. createImageFile sets it, and it is read when
     * request 10 returns.
     */
    private String photoPath;
    /**
     * A single fixed file that each gallery pick overwrites before decoding, so only the latest
     * pick is kept.
     */
    File tempPhotoFile;
    int requestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The camera may outlive this instance; the file it writes to is kept across recreation.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        overridePendingTransition(R.anim.trans_left, R.anim.trans_left_out);

        // Runs on every creation, including recreation after rotation, and prompts only while
        // write access is not granted.
        requestStoragePermission();
        rateButton = findViewById(R.id.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in its own task rather than on top of this one.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Reached when no app handles the market scheme. The web page for the same
                    // package id is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        overridePendingTransition(R.anim.trans_left, R.anim.trans_left_out);
        LinearLayout linear_layout = findViewById(R.id.linerdata);
        adView = findViewById(R.id.adView);
        // The banner is requested only when a network is up. Offline, its container is hidden so
        // no empty ad space shows. The interstitial below is loaded either way.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        } else {
            linear_layout.setVisibility(View.GONE);
        }
        loadInterstitial();


        // Gallery picks are staged on shared external storage when it is mounted, and otherwise in
        // the app's internal files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses, resumed after it resumes, and destroyed
        // before the activity is torn down.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, which counts as
        // offline. A connection that is still being set up counts as available.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    final void loadInterstitial() {
        // A new instance replaces the old one on each call, so after an interstitial has been
        // shown and closed, the next tap checks a fresh ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void openGallery(View view) {
        showImageSourceDialog();
    }

    public void my_crection(View view) {
        // Opens the saved-creations screen, after the interstitial when one is loaded. The
        // listener is set just before show so that this action, and not one from an earlier
        // button, runs on close.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new FullScreenAdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadInterstitial();
                    startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
                }
            });
            interstitialAd.show();
        } else {
            startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
        }
    }

    private void showImageSourceDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.amdcustom_dialog);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView btnGallery = dialog.findViewById(R.id.btnGallery);
        ImageView btnCamera = dialog.findViewById(R.id.btnCamera);
        TextView cancel = dialog.findViewById(R.id.cancel);

        // Devices without a camera get a toast, and the dialog offers only the gallery.
        if (!hasCamera()) {
            Toast.makeText(getApplicationContext(), "Sorry! Your device doesn't support camera", Toast.LENGTH_LONG).show();
            btnCamera.setVisibility(View.GONE);

        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also goes through the interstitial. The dialog stays open behind the ad
                // and is dismissed only when the ad closes.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new FullScreenAdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitial();
                            dialog.cancel();
                        }
                    });
                    interstitialAd.show();
                } else {
                    dialog.cancel();
                }

            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new FullScreenAdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitial();
                            pickImage();
                        }
                    });
                    interstitialAd.show();
                } else {
                    pickImage();
                }
            }


            // Starts the system picker restricted to images, whose result comes back under code 1.
            // The dialog is closed right after the picker starts.
            private void pickImage() {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                galleryIntent.setType("image/*");
                startActivityForResult(galleryIntent, PICK_IMAGE_FROM_GALLERY_CODE);
                dialog.cancel();
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ad-first pattern as the gallery button, ending in openCamera.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new FullScreenAdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitial();
                            openCamera();

                        }
                    });
                    interstitialAd.show();
                } else {
                    openCamera();
                }
            }
        });
        dialog.show();

    }

    public void requestStoragePermission() {
        int permissionState = ContextCompat.checkSelfPermission(this, WRITE_STORAGE_PERMISSION);

        // Only the write permission decides whether to ask. When it is already granted, read and
        // camera are not requested here.
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_CODE);
        } else {
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted, so no dialog is shown.
        if (grantResults.length <= 0) {
            return;
        }
        // The request code is not checked, so any permission result whose first entry is denied
        // leads to the denied dialog.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showPermissionDeniedDialog();
        }
    }


    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
        // resolveActivity gives null when no app can handle the capture intent, and then nothing
        // happens.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                Toast.makeText(this, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            if (photoFile != null) {
                // The camera app receives a content URI from the FileProvider, not a file URI. The
                // authority must match the provider's registered authority, or getUriForFile
                // throws.
                Uri photoUri = FileProvider.getUriForFile(this,
                        "com.gardato.stylishsunglassesphotoeditor.fileprovider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The full-size photo is written to photoFile, so the result handler reads it back
                // through photoPath and not from the returned intent.
                startActivityForResult(intent, 10);
            }
        }
    }


    public void showPermissionDeniedDialog() {

        // This is true after a plain denial, and false on the very first request or once the user
        // has chosen not to be asked again. In the false case a new request shows no prompt, so
        // the user is pointed to settings instead.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_STORAGE_PERMISSION)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.permission_denied));
            builder.setMessage(getString(R.string.permission_storage_save));
            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Asks again for all three permissions with the same code, so the answer again
                    // reaches onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_CODE);
                }
            });
            builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.permission_denied));
            builder.setMessage(getString(R.string.permission_storage_save_settings));
            builder.setPositiveButton(getString(R.string.goToSettings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    // Opens this app's details page in system settings. The return comes back as
                    // code 102, which onActivityResult has no case for, and permissions are
                    // checked again only on the next onCreate.
                    startActivityForResult(intent, PERMISSION_CODE);
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.show();
        }
    }

    private File createImageFile() throws IOException {
        // Second-precision stamp, so the name is the fixed prefix plus 14 digits. createTempFile
        // then appends its own random digits, so two photos taken in the same second still get
        // distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        String imageFileName = "ZOFTINO_" + timeStamp;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // The camera flow depends on this side effect, which records the path before the file is
        // returned.
        photoPath = image.getAbsolutePath();
        return image;
    }

    private boolean hasCamera() {
        // FEATURE_CAMERA refers to a back-facing camera, so a device with only a front camera
        // reports false and loses the camera option.
        if (getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)){
            return true;
        }else {
            return false;        }
    }
private static final int PICK_PHOTO_FOR_AVATAR = 3;
    public static void copyStream(InputStream input, OutputStream output)throws IOException {
        // Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read.
        // For example, a 2,500-byte stream is written as 1024 + 1024 + 452. Neither stream is
        // closed here, since the caller owns both.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Cancelled results fall through with no action.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case PICK_IMAGE_FROM_GALLERY_CODE:


                    // On any exception both streams are closed, a toast tells the user, photoBitmap
                    // stays unchanged and no crop screen opens.
                    try (InputStream inputStream = getContentResolver().openInputStream(imageReturnedIntent.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile)) {
                        copyStream(inputStream, fileOutputStream);
                        // Closed before decoding so every byte is flushed to the file. The try
                        // block closes both streams again at its end, which has no further effect.
                        fileOutputStream.close();
                        inputStream.close();
                        // decodeFile gives null for data it cannot decode, and that null is
                        // stored. The crop screen opens either way.
                        photoBitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());
                        openCropActivity();
                    } catch (Exception e) {
                        Toast.makeText(this, "Photo can't be opened, please try again", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case PICK_PHOTO_FOR_AVATAR:
                    String file = imageReturnedIntent.getStringExtra("image-path");
                    Intent editIntent = new Intent(this, myEditActivity.class);
                    // Without an image-path extra the method returns. Otherwise the edit screen
                    // receives tempPhotoFile's path, not the extra's value.
                    if (file == null) {
                        return;
                    }
                    editIntent.putExtra("image", tempPhotoFile.getPath());
                    startActivity(editIntent);
                    break;
                case 10:
                    File imgFile = new File(photoPath);
                    // If the camera wrote nothing, photoBitmap keeps its previous value, and the
                    // crop screen still opens on the next step.
                    if (imgFile.exists()) {
                        Uri mImageUri = Uri.fromFile(imgFile);
                        Log.println(Log.ASSERT, "setdata", "" + mImageUri);
                        photoBitmap = BitmapFactory.decodeFile(imgFile.getPath());
                    }
                    openCropActivity();
                    break;
            }

        }
    }

    private void openCropActivity() {
        startActivity(new Intent(myMainActivity.this, myPhotoCropActivity.class));
    }


}
