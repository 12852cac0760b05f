// Stand-in for the image library's transformation, which is not rebuilt here.
package unnamed;

public interface Transformation<T> {
}
