// Stand-in for the image library's lifecycle, not rebuilt.
package unnamed;

public interface Lifecycle {
}
