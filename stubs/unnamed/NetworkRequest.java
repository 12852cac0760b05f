// Stand-in for the HTTP library's request, which is not bundled here.
package unnamed;

public interface NetworkRequest<T> {
}
