// Stand-in for the image library's resource decoder, not rebuilt.
package unnamed;

public interface ResourceDecoder<T, Z> {
}
