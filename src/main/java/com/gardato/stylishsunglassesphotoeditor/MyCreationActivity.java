/*
 * Shows the images saved in the app's creations folder as a grid, with a banner ad that is
 * requested only while a network is active. onCreate sets up the ad and then calls setupGridView,
 * which fills the list through checkStoragePermission. On API 23 and up, that call either reads
 * the folder at once or asks for read permission, and onRequestPermissionsResult runs
 * setupGridView again once permission is granted. The list is the static SavedImages.imageList,
 * which this activity clears, refills and passes to CreationAdapter.
 */
package com.gardato.stylishsunglassesphotoeditor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Collections;

import unnamed.AdRequest;
import unnamed.CreationAdapter;
import unnamed.SavedImages;

public class MyCreationActivity extends Activity implements AdapterView.OnItemClickListener {

    ImageView noVideoImage;
    AdView adView;
    ImageView backButton;

    GridView gridList;
    CreationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        adView = findViewById(R.id.adView);
        // With no active network no ad is requested, and the view is hidden so it takes no space.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        setupGridView();
    }

    private void setupGridView() {
        this.noVideoImage = findViewById(R.id.novideoimg);
        this.gridList = findViewById(R.id.lstList);
        // Runs before the size check so the check sees the refilled list. While permission is
        // still pending the list keeps whatever it held before.
        checkStoragePermission();
        // An empty list shows the placeholder image in place of the grid.
        if (SavedImages.imageList.size() <= 0) {
            this.noVideoImage.setVisibility(View.VISIBLE);
            this.gridList.setVisibility(View.GONE);
        } else {
            this.noVideoImage.setVisibility(View.GONE);
            this.gridList.setVisibility(View.VISIBLE);
        }
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCreationActivity.this.finish();
            }
        });
        // A new adapter is built on each call, because setupGridView runs a second time after
        // permission is granted.
        this.adapter = new CreationAdapter(this, SavedImages.imageList);
        this.gridList.setAdapter(this.adapter);
    }

    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23, permissions are granted at install, so the folder is read directly.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadImagesFromStorage();
                return;
            } else {
                // Request code 5 is the value onRequestPermissionsResult matches; the answer
                // arrives later, not during this call.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                return;
            }
        }
        loadImagesFromStorage();
    }

    private void loadImagesFromStorage() {
        SavedImages.imageList.clear();
        // The path is the external storage root plus SavedImages.folderName, the same folder the
        // editor's done button saves into.
        SavedImages.loadImages(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SavedImages.folderName));
        // Newest creations first. Only a refill is reversed, so the shared list keeps that order.
        Collections.reverse(SavedImages.imageList);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Once read permission is granted, the grid is filled from the folder.
        if (requestCode == 5 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupGridView();
        }
    }

    /**
     * Item taps have no action here.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; a network that is still
        // connecting counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, mirroring the
        // lifecycle order.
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
}
