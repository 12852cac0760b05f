// Stand-in for the HTTP library's Apache-based stack, which is not bundled here: the caller of
// HttpClientStack hands one in.
package unnamed;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

public interface WrappedHttpStack {
    HttpResponse performRequest(NetworkRequest<?> request, Map<String, String> additionalHeaders) throws IOException;
}
