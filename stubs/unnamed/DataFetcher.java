// Stand-in for the image library's data fetcher interface, not bundled.
package unnamed;

public interface DataFetcher {
    Object loadData(Priority priority);

    String getId();

    void cancel();

    void close();
}
