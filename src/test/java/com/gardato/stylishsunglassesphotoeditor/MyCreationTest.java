package com.gardato.stylishsunglassesphotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.SavedImages;

/** My creations: job 16. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(), SavedImages.folderName);

    @Before
    public void emptyList() {
        SavedImages.imageList.clear();
        folder.mkdirs();
    }

    private MyCreationActivity start() {
        return Robolectric.buildActivity(MyCreationActivity.class).setup().get();
    }

    @Test
    public void gridShowsSavedImagesNewestFirstAndBackCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File older = HomeScreenTest.writePhoto(new File(folder, "2.jpg"), 20, 20, Color.RED);
        File newer = HomeScreenTest.writePhoto(new File(folder, "1.jpg"), 20, 20, Color.GREEN);
        older.setLastModified(1000000);
        newer.setLastModified(2000000);
        new File(folder, "notes.txt").createNewFile();

        MyCreationActivity creations = start();
        GridView grid = (GridView) creations.findViewById(R.id.lstList);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, creations.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer.getAbsolutePath(), grid.getAdapter().getItem(0));
        assertEquals(older.getAbsolutePath(), grid.getAdapter().getItem(1));
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        assertEquals(Color.GREEN, ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(0, 0));

        creations.findViewById(R.id.back).performClick();
        assertTrue(creations.isFinishing());
    }

    @Test
    public void withoutImagesThePlaceholderShowsAndWithoutPermissionItIsRequested() {
        MyCreationActivity creations = start();
        assertEquals(View.VISIBLE, creations.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, creations.findViewById(R.id.lstList).getVisibility());
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(creations).getLastRequestedPermission().requestedPermissions);
    }
}
