/*
 * Lets the user lay sunglasses images over a photo taken from myMainActivity, then tint, fade,
 * save or share the result. The sunglasses button opens a gallery strip, after an interstitial if
 * one is loaded. Picking from the strip decodes that drawable into sunglassBitmap and adds a new
 * TattooView over the photo. The opacity seek bar and the colour picker rebuild the view's bitmap
 * from the unfaded sources sunglassBitmap and coloredTattoo, and colorApplied chooses which one.
 * Saving and sharing write the exampleLayout drawing cache as a PNG to external storage and then
 * recycle it, and onDestroy frees the ad and recycles the held bitmaps.
 */
package com.gardato.stylishsunglassesphotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AdRequest;
import unnamed.ColorChangeListener;
import unnamed.ColorOkListener;
import unnamed.ColorPickerDialog;
import unnamed.ColorShape;
import unnamed.FullScreenAdListener;
import unnamed.InterstitialAd;
import unnamed.SavedImages;
import unnamed.TattooView;

public class myEditActivity extends Activity implements View.OnClickListener {

    float maxWidth;
    FrameLayout tattooLayout;
    RelativeLayout mainLayout;
    RelativeLayout exampleLayout;
    LinearLayout shareButton;
    LinearLayout tattooButton;
    LinearLayout opacityButton;
    LinearLayout changeColorButton;
    LinearLayout doneButton;
    ImageView imageView;
    TattooView tattooView;
    Gallery gallery;
    /**
     * The undimmed, untinted sunglasses from the latest gallery pick; fading starts from it while
     * no colour has been confirmed.
     */
    Bitmap sunglassBitmap = null;
    /**
     * The same object as photoBitmap, and so the same as myMainActivity.photoBitmap; onDestroy
     * recycles it.
     */
    Bitmap originalBitmap = null;
    Bitmap photoBitmap = null;
    /**
     * The tinted sunglasses at full opacity, the source for fading once colorApplied is true;
     * right after a pick it holds the view's own first bitmap.
     */
    Bitmap coloredTattoo = null;
    /**
     * Set only by the colour dialog's ok button.
     */
    Boolean colorApplied = false;
    int screenHeight = 0;
    /**
     * The last alpha applied by the seek bar, kept between 50 and 255.
     */
    int opacity = 50;
    /**
     * Gates colour, opacity, save and share; set on the first gallery pick and never cleared in
     * this class.
     */
    Boolean tattooSelected = false;
    int screenWidth = 0;
    private SeekBar opacitySeekBar;
    /**
     * Path of the last successful save, or null after a failed one; the share case reads it right
     * after saving.
     */
    String sharePath=null;
    String lastFileName;
    AdView adView;
    InterstitialAd interstitialAd;

    /**
     * Gallery position n shows and places the drawable at index n, and getCount returns this
     * array's length, so the order here is the order in the strip.
     */
    Integer[] sunglassDrawables = {
            R.drawable.sunglasses_1, R.drawable.sunglasses_2, R.drawable.sunglasses_3, R.drawable.sunglasses_4,
            R.drawable.sunglasses_5, R.drawable.sunglasses_6, R.drawable.sunglasses_7, R.drawable.sunglasses_8,
            R.drawable.sunglasses_9, R.drawable.sunglasses_10, R.drawable.sunglasses_11, R.drawable.sunglasses_12,
            R.drawable.sunglasses_13, R.drawable.sunglasses_14, R.drawable.sunglasses_15, R.drawable.sunglasses_16,
            R.drawable.sunglasses_17, R.drawable.sunglasses_18, R.drawable.sunglasses_19, R.drawable.sunglasses_20,
            R.drawable.sunglasses_21, R.drawable.sunglasses_22, R.drawable.sunglasses_23, R.drawable.sunglasses_24,
            R.drawable.sunglasses_25, R.drawable.sunglasses_26, R.drawable.sunglasses_27, R.drawable.sunglasses_28,
            R.drawable.sunglasses_29, R.drawable.sunglasses_30, R.drawable.sunglasses_31, R.drawable.sunglasses_32,
            R.drawable.sunglasses_33, R.drawable.sunglasses_34, R.drawable.sunglasses_35, R.drawable.sunglasses_36,
            R.drawable.sunglasses_37, R.drawable.sunglasses_38, R.drawable.sunglasses_39, R.drawable.sunglasses_40,
            R.drawable.sunglasses_41, R.drawable.sunglasses_42, R.drawable.sunglasses_43, R.drawable.sunglasses_44,
            R.drawable.sunglasses_45, R.drawable.sunglasses_46, R.drawable.sunglasses_47, R.drawable.sunglasses_48,
            R.drawable.sunglasses_49, R.drawable.sunglasses_50, R.drawable.sunglasses_51, R.drawable.sunglasses_52,
            R.drawable.sunglasses_53, R.drawable.sunglasses_54, R.drawable.sunglasses_55, R.drawable.sunglasses_56,
            R.drawable.sunglasses_57, R.drawable.sunglasses_58, R.drawable.sunglasses_59, R.drawable.sunglasses_60,
            R.drawable.sunglasses_61, R.drawable.sunglasses_62, R.drawable.sunglasses_32, R.drawable.sunglasses_33,
            R.drawable.sunglasses_34, R.drawable.sunglasses_35, R.drawable.sunglasses_36, R.drawable.sunglasses_37,
            R.drawable.sunglasses_38, R.drawable.sunglasses_39
    };

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.place_tatto);

        adView = findViewById(R.id.adView);
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        loadInterstitialAd();

        this.shareButton = findViewById(R.id.shareimage);
        this.shareButton.setOnClickListener(this);
        this.tattooButton = findViewById(R.id.tattobtn);
        this.opacityButton = findViewById(R.id.opacitybtn);
        this.opacitySeekBar = findViewById(R.id.opacitybar);
        this.doneButton = findViewById(R.id.done);
        this.mainLayout = findViewById(R.id.main);
        this.gallery = findViewById(R.id.ga);
        this.imageView = findViewById(R.id.image);
        this.tattooLayout = findViewById(R.id.tattolayout);
        this.exampleLayout = findViewById(R.id.example);
        this.changeColorButton = findViewById(R.id.changecolor);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        } catch (Exception e) {
        }

        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // maxWidth is the screen width capped at 1000 px: a 720 px screen gives 720, and a 1440 px
        // screen gives 1000.
        if (this.screenWidth < 550) {
            this.maxWidth = this.screenWidth;
        } else if (this.screenWidth > 1000) {
            this.maxWidth = 1000.0f;
        } else {
            this.maxWidth = this.screenWidth;
        }
        try {
            // The photo comes from a static field on myMainActivity. If it is null, the editor
            // closes with a message.
            this.photoBitmap = myMainActivity.photoBitmap;
            this.originalBitmap = this.photoBitmap;
            if (this.photoBitmap != null) {
                this.imageView.setImageBitmap(this.photoBitmap);
            } else {
                Toast.makeText(this, "Image format not supported", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "Insufficient memory, please free some memory space", Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Image format not supported", Toast.LENGTH_SHORT).show();
            finish();
        }

        // The strip starts hidden; the sunglasses button opens it.
        this.gallery.setAdapter(new GalleryAdapter(this));
        this.gallery.setVisibility(View.GONE);
        this.tattooButton.setOnClickListener(this);
        this.opacityButton.setOnClickListener(this);
        this.changeColorButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);

        this.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                gallery.setVisibility(View.GONE);

                try {
                    tattooSelected = true;
                    // Each pick adds another TattooView, and earlier ones stay in the layout.
                    // tattooView and sunglassBitmap then refer only to the newest, so later colour
                    // and opacity changes reach just that one.
                    sunglassBitmap = BitmapFactory.decodeResource(getResources(), sunglassDrawables[position]);


                    tattooView = new TattooView(getApplicationContext(), sunglassBitmap);
                    tattooLayout.addView(tattooView);
                    // Until a colour is applied, coloredTattoo starts as the view's own bitmap.
                    coloredTattoo = tattooView.getBitmap();
                    // The overlay layer's size is set to the photo's pixel dimensions.
                    ViewGroup.LayoutParams layoutParams = tattooLayout.getLayoutParams();
                    layoutParams.height = originalBitmap.getHeight();
                    layoutParams.width = originalBitmap.getWidth();
                } catch (OutOfMemoryError e) {
                    Toast.makeText(getApplicationContext(), " Out of memory.initializing tattoos..", Toast.LENGTH_LONG).show();
                    // On out-of-memory every overlay is removed, not just the one being added.
                    tattooLayout.removeAllViews();
                } catch (Exception e) {
                }
            }
        });

        this.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fading always starts from an unfaded source, so moving the slider down again
                // restores opacity instead of compounding earlier fades.
                if (colorApplied) {
                    if (coloredTattoo != null) {
                        // Alpha is progress plus 50: progress 100 gives 150, progress 210 gives
                        // 260, which is capped to 255, and progress 0 still leaves alpha 50.
                        opacity = progress + 50;
                        if (opacity >= 255) {
                            opacity = 255;
                        }
                        tattooView.setBitmap(applyOpacity(coloredTattoo, opacity));
                        tattooLayout.invalidate();
                    }
                } else if (sunglassBitmap != null) {
                    opacity = progress + 50;
                    if (opacity >= 255) {
                        opacity = 255;
                    }
                    tattooView.setBitmap(applyOpacity(sunglassBitmap, opacity));
                    tattooLayout.invalidate();
                } else {
                    // With nothing picked there is nothing to fade, so the slider hides itself.
                    opacitySeekBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onPause() {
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

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void loadInterstitialAd() {
        // Replaces the field with a new ad and starts loading it; the sunglasses button shows it
        // only once isLoaded is true.
        interstitialAd = new InterstitialAd(myEditActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Supplies one thumbnail per entry of sunglassDrawables; the item and the id are both just the
     * position.
     */
    class GalleryAdapter extends BaseAdapter {
        private Context context;

        public GalleryAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return sunglassDrawables.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            // Builds a new ImageView on every call and ignores the recycled view passed in. Each
            // tile is screenWidth / 6 square, so a 1080 px screen gives 180 px tiles.
            ImageView imageView = new ImageView(this.context);
            imageView.setImageResource(sunglassDrawables[position]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new Gallery.LayoutParams(screenWidth / 6, screenWidth / 6));
            return imageView;
        }
    }

    /**
     * Draws the source into a new ARGB_8888 bitmap of the same size through a paint carrying the
     * alpha, leaving the source unchanged; alpha 255 copies it as is, and 128 about halves each
     * pixel's opacity.
     */
    private Bitmap applyOpacity(Bitmap bitmap, int alpha) {
        Bitmap faded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(faded);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return faded;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // Every case returns, so at most one action runs per tap.
        switch (view.getId()) {
            case R.id.changecolor: {
                // Hides the strip and the slider so the colour dialog opens with no other panel
                // showing.
                this.gallery.setVisibility(View.GONE);
                this.opacitySeekBar.setVisibility(View.GONE);
                if (this.tattooSelected) {
                    showColorPicker();
                } else {
                    Toast.makeText(getBaseContext(), "Please Select a tattoo and then apply color ....", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case R.id.done: {
                if (this.tattooSelected) {
                    this.exampleLayout.setBackgroundColor(Color.TRANSPARENT);
                    // Caching must be on before getDrawingCache returns the layout's rendered
                    // bitmap. saveBitmap recycles that bitmap and destroys the cache afterwards,
                    // and the save goes into SavedImages.folderName, the folder MyCreationActivity
                    // lists.
                    this.exampleLayout.setDrawingCacheEnabled(true);
                    saveBitmap(SavedImages.folderName, "Photo", this.exampleLayout.getDrawingCache());
                } else {
                    Toast.makeText(getApplicationContext(), "Add atleast one tattoo", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case R.id.opacitybtn: {
                // Opening the slider closes the strip, so only one panel shows at a time.
                this.gallery.setVisibility(View.GONE);
                if (this.tattooSelected) {
                    this.opacitySeekBar.setVisibility(View.VISIBLE);
                    return;

                } else {
                    this.opacitySeekBar.setVisibility(View.GONE);
                    Toast.makeText(getBaseContext(), "Please Select a tattoo and then change opacity ....", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case R.id.shareimage: {
                Intent intent;
                if (this.tattooSelected) {

                    this.exampleLayout.setBackgroundColor(Color.TRANSPARENT);
                    this.exampleLayout.setDrawingCacheEnabled(true);
                    // sharePath is assigned inside this save, so the save must come before
                    // the Uri below. A failed save leaves it null, and nothing is shared.
                    saveBitmap("TattoPics", "TattoInPhoto", this.exampleLayout.getDrawingCache());
                    if (sharePath == null) {
                        return;
                    }
                    intent = new Intent(Intent.ACTION_SEND);
                    // The authority string must match the FileProvider declared for this app, and
                    // getUriForFile throws if the file lies outside that provider's configured
                    // paths.
                    Uri uri = FileProvider.getUriForFile(this,
                            "com.gardato.stylishsunglassesphotoeditor.fileprovider", new File(sharePath));
                    intent.setType("image/png");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Lets the receiving app read the content Uri without needing storage
                    // permission of its own.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share image using"));
                } else {
                    Toast.makeText(getApplicationContext(), "Add atleast one tattoo", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case R.id.tattobtn: {
                // Show the interstitial first when one is ready; the gallery opens once it is closed
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new FullScreenAdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // A new ad is loaded as soon as this one closes, so a later tap can
                            // show another.
                            loadInterstitialAd();
                            // The strip opens only if hidden, and the slider is hidden first; a
                            // tap while the strip is open leaves it as it is.
                            if (gallery.getVisibility() == View.GONE) {
                                opacitySeekBar.setVisibility(View.GONE);
                                gallery.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    interstitialAd.show();
                } else {
                    if (gallery.getVisibility() == View.GONE) {
                        opacitySeekBar.setVisibility(View.GONE);
                        gallery.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    protected void showColorPicker() {
        // The live change listener only previews a tint. Only ok sets colorApplied, and cancel
        // does nothing, so a previewed tint stays on the view while fading keeps using the plain
        // sunglasses.
        ColorPickerDialog.with(myEditActivity.this)
                .setTitle("Choose color")
                .setColorShape(ColorShape.Type.CIRCLE)
                .setDensity(5)
                .setOnColorChangeListener(new ColorChangeListener() {
                    @Override
                    public void onColorChanged(int color) {
                        try {
                            // Removing and re-adding puts the view last among the layout's
                            // children, so it draws above earlier picks.
                            tattooLayout.removeView(tattooView);
                            // Tints the view's current bitmap, which may already be faded, so the
                            // preview keeps its present opacity. coloredTattoo is tinted from the
                            // unfaded sunglasses instead.
                            tattooView.setBitmap(applyColorFilter(tattooView.getBitmap(), color));
                            tattooLayout.addView(tattooView);
                            coloredTattoo = applyColorFilter(sunglassBitmap, color);
                        } catch (NullPointerException e) {
                            Toast.makeText(getApplicationContext(), "Please add tattoo", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setPositiveButton("ok", new ColorOkListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int color, Integer[] colors) {
                        // Set before tinting, so later opacity changes start from coloredTattoo
                        // instead of the plain sunglasses. coloredTattoo is tinted from the unfaded
                        // sunglasses, while the view keeps its current opacity.
                        colorApplied = true;
                        try {
                            tattooLayout.removeView(tattooView);
                            tattooView.setBitmap(applyColorFilter(tattooView.getBitmap(), color));
                            tattooLayout.addView(tattooView);
                            coloredTattoo = applyColorFilter(sunglassBitmap, color);
                        } catch (NullPointerException e) {
                            Toast.makeText(getApplicationContext(), "Please add tattoo", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build().show();
    }

    private Bitmap applyColorFilter(Bitmap bitmap, int color) {
        // The copy is mutable so a Canvas can draw on it, and the caller's bitmap stays untouched.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Multiply 0 and add color turn every pixel's RGB into the picked colour, while alpha is kept.
        // The result is a solid silhouette, so repeated tints never mix with the previous colour.
        LightingColorFilter lightingColorFilter = new LightingColorFilter(0, color);
        // For red 0xFFFF0000, a pixel with RGB (40, 80, 120) becomes (255, 0, 0), and its alpha is
        // kept.
        Paint paint = new Paint();
        paint.setColorFilter(lightingColorFilter);
        // Draws the copy onto itself through the filter, so the tint replaces its pixels in place.
        new Canvas(copy).drawBitmap(copy, 0.0f, 0.0f, paint);
        return copy;
    }

    private void saveBitmap(String folderName, String name, Bitmap bitmap) {
        // The write has to finish before releaseBitmap recycles the bitmap, since compress can't
        // read a recycled bitmap.
        saveImage(folderName, 100, bitmap);
        System.gc();
        releaseBitmap(bitmap);
    }

    private String saveImage(String folderName, int quality, Bitmap bitmap) {
        // Forwards to saveToExternalStorage and returns its path.
        return saveToExternalStorage(folderName, bitmap);
    }

    public String saveToExternalStorage(String folderName, Bitmap bitmap) {
        // The path is the external storage root plus the folder name. If the folder can't be made,
        // opening the stream below fails and lands in the catch.
        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName;
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The name is the current time in milliseconds plus ".png", so a clock value of 1234567
        // gives "1234567.png". lastFileName keeps it for the path built after the write.
        this.lastFileName = System.currentTimeMillis() + ".png";
        File imageFile = new File(folder, this.lastFileName);
        // try-with-resources closes the stream even when compress fails, and closing a
        // FileOutputStream a second time does nothing. PNG is lossless, so compress ignores the
        // 85.
        try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
            // compress reports a failed write by returning false.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 85, fileOutputStream)) {
                throw new IOException("The image could not be written");
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            Toast.makeText(this, "save sucessfuly", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write is not scanned, and a cleared sharePath shares nothing.
            Toast.makeText(this, "save failed", Toast.LENGTH_SHORT).show();
            sharePath = null;
            return imageFile.getPath();
        }
        // Asks the media scanner to index the new file so gallery apps can list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(imageFile));
        sendBroadcast(intent);
        // Set only after a successful write and scan request.
        sharePath = folderPath+"/"+this.lastFileName;
        return folderPath + "/" + this.lastFileName;
    }

    private void releaseBitmap(Bitmap bitmap) {
        // Recycles only a live bitmap, so a null or already recycled one is skipped.
        if (!(bitmap == null || bitmap.isRecycled())) {
            bitmap.recycle();
            System.gc();
        }
        this.exampleLayout.clearDisappearingChildren();
        // Drops the recycled cache bitmap so the next getDrawingCache renders a fresh one.
        this.exampleLayout.destroyDrawingCache();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // The ad is destroyed before super.onDestroy, mirroring onPause.
            adView.destroy();
        }
        super.onDestroy();
        try {
            // Any exception while unbinding is ignored, so the bitmap recycling below still runs.
            unbindDrawables(findViewById(R.id.main));
            System.gc();
        } catch (Exception e) {
        }
        // originalBitmap is the object held in myMainActivity.photoBitmap, so recycling here frees
        // that shared bitmap too.
        if (this.originalBitmap != null && !this.originalBitmap.isRecycled()) {
            this.originalBitmap.recycle();
            this.originalBitmap = null;
            System.gc();
        }
        if (this.coloredTattoo != null && !this.coloredTattoo.isRecycled()) {
            this.coloredTattoo.recycle();
            this.coloredTattoo = null;
            System.gc();
        }
        if (this.sunglassBitmap != null && !this.sunglassBitmap.isRecycled()) {
            this.sunglassBitmap.recycle();
            this.sunglassBitmap = null;
            System.gc();
        }
    }

    // Detaches background callbacks and children recursively so the view tree can be collected
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews, since removing them first would leave
            // nothing to unbind.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result straight to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
