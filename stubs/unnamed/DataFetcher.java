// Stand-in for the image library's data fetcher interface, which is not bundled here.
package unnamed;

public interface DataFetcher {
    Object loadData(Priority priority);

    String getId();

    void cancel();

    void close();
}
