// Stand-in for the image library's encoder, which is not rebuilt here.
package unnamed;

public interface Encoder<T> {
}
