// Stand-in for the image library's engine (it gives the default and alternate transformations), not rebuilt.
package unnamed;

public interface ImageLoader {
    Transformation defaultTransformation();

    Transformation alternateTransformation();
}
