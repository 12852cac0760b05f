// Stand-in for the image library's load provider, which is not rebuilt here.
package unnamed;

public interface LoadProvider<A, T, Z, R> {
}
