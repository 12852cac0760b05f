// Stand-in for the image library's cache key (a request's signature), which is not rebuilt here.
package unnamed;

public interface CacheKey {
}
