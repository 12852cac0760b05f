// Stand-in for the image library's source data type, which is not rebuilt here.
package unnamed;

public class SourceData {
}
