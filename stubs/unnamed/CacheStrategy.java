// Stand-in for the image library's disk cache strategy, which is not rebuilt here.
package unnamed;

public interface CacheStrategy {
}
