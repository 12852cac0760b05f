// Stand-in for the HTTP library's stack base class, not bundled.
package unnamed;

import java.io.IOException;
import java.util.Map;

public abstract class BaseHttpStack {
    public abstract HttpResult executeRequest(NetworkRequest<?> request, Map<String, String> additionalHeaders)
            throws IOException;
}
