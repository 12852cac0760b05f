// Stand-in for the HTTP library's response, which is not bundled here: status and headers, and the
// body's length and stream when there is a body.
package unnamed;

import java.io.InputStream;
import java.util.List;

public final class HttpResult {
    private final int statusCode;
    private final List<HttpHeader> headers;
    private final int contentLength;
    private final InputStream content;

    public HttpResult(int statusCode, List<HttpHeader> headers) {
        this(statusCode, headers, -1, null);
    }

    public HttpResult(int statusCode, List<HttpHeader> headers, int contentLength, InputStream content) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    public int getContentLength() {
        return contentLength;
    }

    public InputStream getContent() {
        return content;
    }
}
