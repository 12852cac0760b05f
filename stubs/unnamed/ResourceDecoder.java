// Stand-in for the image library's resource decoder, which is not rebuilt here.
package unnamed;

public interface ResourceDecoder<T, Z> {
}
