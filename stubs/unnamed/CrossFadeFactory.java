// Stand-in for the image library's cross-fade animation factory, not rebuilt.
package unnamed;

public class CrossFadeFactory {
}
