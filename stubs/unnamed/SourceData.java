// Stand-in for the image library's source data type, not rebuilt.
package unnamed;

public class SourceData {
}
