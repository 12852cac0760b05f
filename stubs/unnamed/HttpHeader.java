// Stand-in for the HTTP library's header, not bundled: a name and a value.
package unnamed;

public final class HttpHeader {
    final String name;
    final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
