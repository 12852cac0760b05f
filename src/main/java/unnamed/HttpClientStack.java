/*
 * Adapts a WrappedHttpStack that returns Apache HttpResponse objects to the HttpResult form:
 * status code, the headers copied into HttpHeader pairs, and the body stream with its length. A
 * connect timeout is turned into SocketTimeoutException so callers see a single timeout type.
 * Every throwable leaves through sneakyThrow, so checked IOExceptions propagate even though
 * executeRequest declares none.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectTimeoutException;

final class HttpClientStack extends BaseHttpStack {

  private final WrappedHttpStack httpClient;

  HttpClientStack(WrappedHttpStack httpClient) {
    this.httpClient = httpClient;
  }

  @Override
  public final HttpResult executeRequest(NetworkRequest<?> request, Map<String, String> additionalHeaders) {
    try {
      HttpResponse httpResponse;
      try {
        httpResponse = httpClient.performRequest(request, additionalHeaders);
      } catch (ConnectTimeoutException e) {
        throw new SocketTimeoutException(e.getMessage());
      }
      int statusCode = httpResponse.getStatusLine().getStatusCode();

      Header[] headers = httpResponse.getAllHeaders();
      List<HttpHeader> headerList = new ArrayList<HttpHeader>(headers.length);
      for (Header header : headers) {
        headerList.add(new HttpHeader(header.getName(), header.getValue()));
      }

      if (httpResponse.getEntity() == null) {
        // Add 0 byte response as a way of honestly representing a
        // no-content request.
        return new HttpResult(statusCode, headerList);
      }
      long contentLength = httpResponse.getEntity().getContentLength();
      // Round-trip cast test for the int range. For example, 3,000,000,000 casts to a negative
      // int, fails the comparison and throws. An unknown length of -1 passes unchanged.
      if ((int)contentLength != contentLength) {
        throw new IOException("Response too large: " + contentLength);
      }
      return new HttpResult(statusCode, headerList,
          (int) httpResponse.getEntity().getContentLength(),
          httpResponse.getEntity().getContent());
    } catch (Throwable thrown) {
      // Rethrows the original exception unwrapped, including the SocketTimeoutException created
      // above.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
