/*
 * Backs a grid with one new ImageView per path in the list it is given. Each image is decoded at a
 * reduced size and placed in a square cell a third of the screen wide. The list is read on every
 * call, so changes to it show on the next refresh.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid adapter of MyCreationActivity: one square cell per saved image path, showing that image
 * scaled down.
 */
public class CreationAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> images;

    public CreationAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    public int getCount() {
        return images.size();
    }

    public Object getItem(int position) {
        return images.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the image.
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        // Three columns: a cell is a third of the screen width.
        int size = context.getResources().getDisplayMetrics().widthPixels / 3;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Keeps one pixel in four each way, e.g. a 4000 x 3000 file decodes to 1000 x 750; a file
        // that can't be decoded gives null and leaves the cell empty.
        options.inSampleSize = 4;
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(BitmapFactory.decodeFile(images.get(position), options));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        return imageView;
    }
}
