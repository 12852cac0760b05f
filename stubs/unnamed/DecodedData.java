// Stand-in for the image library's decoded data type, not rebuilt.
package unnamed;

public class DecodedData {
}
