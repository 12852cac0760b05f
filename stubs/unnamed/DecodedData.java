// Stand-in for the image library's decoded data type, which is not rebuilt here.
package unnamed;

public class DecodedData {
}
