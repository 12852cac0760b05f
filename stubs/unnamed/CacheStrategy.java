// Stand-in for the image library's disk cache strategy, not rebuilt.
package unnamed;

public interface CacheStrategy {
}
