// Stand-in for the HTTP library's response, not bundled: status and headers, and the body's length
// and stream when there is a body.
package unnamed;

import java.io.InputStream;
import java.util.List;

public final class HttpResult {
    final int statusCode;
    final List<HttpHeader> headers;
    final int contentLength;
    final InputStream content;

    public HttpResult(int statusCode, List<HttpHeader> headers) {
        this(statusCode, headers, -1, null);
    }

    public HttpResult(int statusCode, List<HttpHeader> headers, int contentLength, InputStream content) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.content = content;
    }
}
