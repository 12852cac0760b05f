// Stand-in for the image library's cross-fade animation factory, which is not rebuilt here.
package unnamed;

public class CrossFadeFactory {
}
