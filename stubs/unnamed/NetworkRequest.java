// Stand-in for the HTTP library's request, not bundled.
package unnamed;

public interface NetworkRequest<T> {
}
