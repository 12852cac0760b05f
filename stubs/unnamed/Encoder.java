// Stand-in for the image library's encoder, not rebuilt.
package unnamed;

public interface Encoder<T> {
}
