// Stand-in for the image library's request tracker, which is not rebuilt here.
package unnamed;

public class RequestTracker {
}
