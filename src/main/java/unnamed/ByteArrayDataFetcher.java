package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Data fetcher to manage loading data which is already provided in an in-memory byte array.
 */
public class ByteArrayDataFetcher implements DataFetcher {
    /**
     * The array is held, not copied, so later changes by the caller show in new streams.
     */
    private final byte[] data;
    private final String id;

    @Override
    public Object loadData(Priority priority) {
        return openStream(priority);
    }

    public ByteArrayDataFetcher(byte[] data, String id) {
        this.data = data;
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Each call returns a fresh stream starting at position 0. priority is ignored.
     */
    public InputStream openStream(Priority priority) {
        return new ByteArrayInputStream(data);
    }

    /**
     * A byte array holds no connection or handle, so there is nothing to cancel or release.
     */
    @Override
    public void cancel() {
        // Do nothing.
    }

    @Override
    public void close() {
        // Do nothing.
    }
}
