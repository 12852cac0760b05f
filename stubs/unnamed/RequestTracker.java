// Stand-in for the image library's request tracker, not rebuilt.
package unnamed;

public class RequestTracker {
}
