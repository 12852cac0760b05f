// Stand-in for the image library's load provider, not rebuilt.
package unnamed;

public interface LoadProvider<A, T, Z, R> {
}
