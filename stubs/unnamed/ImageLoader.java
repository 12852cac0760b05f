// Stand-in for the image library's engine (it gives the default and alternate transformations), which is not rebuilt here.
package unnamed;

public interface ImageLoader {
    Transformation defaultTransformation();

    Transformation alternateTransformation();
}
