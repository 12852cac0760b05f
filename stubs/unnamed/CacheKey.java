// Stand-in for the image library's cache key (a request's signature), not rebuilt.
package unnamed;

public interface CacheKey {
}
