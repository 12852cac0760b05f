/*
 * Holds the save-folder name shared by the editor and the creations screen, and a static path list
 * that loadImages appends to from one folder listing.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The creations: the folder under external storage that the editor saves into, and the list of
 * saved image paths that MyCreationActivity shows.
 */
public class SavedImages {
    public static String folderName = "Stylish Sunglasses Photo Editor";
    /**
     * loadImages never clears this, so loading the same folder twice lists each file twice; the
     * creations test clears it first.
     */
    public static ArrayList<String> imageList = new ArrayList<String>();

    /**
     * Adds the image files in the folder to imageList, oldest first. A missing folder adds nothing.
     */
    public static void loadImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            // Case-insensitive, whole-name match: a.JPG, b.jpeg and c.png pass, while d.gif and
            // e.png.bak do not.
            if (file.getName().matches("(?i).*\\.(jpe?g|png)")) {
                imageList.add(file.getAbsolutePath());
            }
        }
    }
}
