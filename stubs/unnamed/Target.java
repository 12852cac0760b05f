// Stand-in for the image library's target, which is not rebuilt here: the view a request loads into.
package unnamed;

import android.widget.ImageView;

public class Target<R> {
    final ImageView view;

    Target(ImageView view) {
        this.view = view;
    }
}
