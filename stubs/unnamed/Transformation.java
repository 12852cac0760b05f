// Stand-in for the image library's transformation, not rebuilt.
package unnamed;

public interface Transformation<T> {
}
