// Stand-in for the image library's lifecycle, which is not rebuilt here.
package unnamed;

public interface Lifecycle {
}
