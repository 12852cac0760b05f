/*
 * Unit tests of small helpers in the unnamed package. They cover a byte-array data fetcher, binder
 * proxies for a reward item and a SKU listener, an adapter over a wrapped HTTP stack, a request
 * builder, and two runnables that drive an ad event handler. Each test builds its helper with
 * small hand-written collaborators and checks only what passes through the helper.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Collections;

/** The bundled library fragments: jobs 17 to 22. */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentsTest {

    @Test
    public void byteArrayFetcherGivesAFreshStreamEachTime() throws IOException {
        ByteArrayDataFetcher fetcher = new ByteArrayDataFetcher(new byte[]{7}, "id-1");
        assertEquals(7, ((InputStream) fetcher.loadData(Priority.NORMAL)).read());
        // A second loadData still reads the first byte, so each call opens a new stream over the
        // array.
        assertEquals(7, ((InputStream) fetcher.loadData(Priority.NORMAL)).read());
        assertEquals("id-1", fetcher.getId());
    }

    /**
     * Subclass of the stub with fixed values; its binder is what the proxy transacts with, in the
     * same process.
     */
    private static class Reward extends RewardItemStub {
        public String getType() {
            return "coins";
        }

        public int getAmount() {
            return 25;
        }
    }

    @Test
    public void rewardItemProxyReadsTheStubOverBinder() {
        // Proxy and stub meet only through the binder, so both values cross a Parcel there and
        // back.
        RewardItemProxy proxy = new RewardItemProxy(new Reward().asBinder());
        assertEquals("coins", proxy.getType());
        assertEquals(25, proxy.getAmount());
    }

    @Test
    public void skuListenerProxySendsTheItemBinderAndSku() throws Exception {
        Reward reward = new Reward();
        Object[] received = new Object[3];
        Binder listener = new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Checks the interface token, then reads in the order the proxy is expected to
                // write: the item's binder, then the SKU string.
                data.enforceInterface("com.google.android.gms.ads.internal.reward.client.IRewardedAdSkuListener");
                received[0] = code;
                received[1] = data.readStrongBinder();
                received[2] = data.readString();
                // Without writeNoException in the reply, the proxy's read of the reply would fail.
                reply.writeNoException();
                return true;
            }
        };
        new RewardedSkuListenerProxy(listener).onRewardItem(reward, "sku-7");
        // In the same process the strong binder read back is the Reward object itself, so it
        // compares equal.
        assertArrayEquals(new Object[]{1, reward, "sku-7"}, received);
    }

    private static HttpResult execute(WrappedHttpStack wrapped) throws IOException {
        // A null request and an empty header map; the wrapped stack, a lambda in each test, alone
        // decides the outcome.
        return new HttpClientStack(wrapped).executeRequest(null, Collections.<String, String>emptyMap());
    }

    @Test
    public void httpClientStackCopiesStatusHeadersAndBodyAndTurnsFaults() throws IOException {
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 201, "Created");
        response.addHeader("A", "1");
        response.addHeader("B", "2");
        response.setEntity(new ByteArrayEntity(new byte[]{9, 8}));
        HttpResult result = execute((request, headers) -> response);
        assertEquals(201, result.statusCode);
        // Headers keep their order: B, added second, is at index 1.
        assertEquals("B", result.headers.get(1).name);
        assertEquals(2, result.contentLength);
        assertEquals(9, result.content.read());

        response.setEntity(null);
        // No entity means no content stream at all, not an empty one.
        assertNull(execute((request, headers) -> response).content);
        response.setEntity(new ByteArrayEntity(new byte[0]) {
            public long getContentLength() {
                // A declared length beyond Integer.MAX_VALUE must end in IOException.
                return 3000000000L;
            }
        });
        assertThrows(IOException.class, () -> execute((request, headers) -> response));
        // A connect timeout from the wrapped stack must surface as SocketTimeoutException.
        assertThrows(SocketTimeoutException.class, () -> execute((request, headers) -> {
            throw new ConnectTimeoutException();
        }));
    }

    @Test
    public void modelRequestBuilderKeepsSettingsCopiesAndTransitions() {
        Transformation standard = new Transformation() { };
        Transformation alternate = new Transformation() { };
        // Only the image loader is given here; it supplies the two transformations the transition
        // calls choose between.
        ModelRequestBuilder<String> builder = new ModelRequestBuilder<>(null, String.class, null, new ImageLoader() {
            public Transformation defaultTransformation() {
                return standard;
            }

            public Transformation alternateTransformation() {
                return alternate;
            }
        }, null, null);
        assertTrue(builder.animation instanceof CrossFadeFactory);
        // Each setter returns the builder itself, so calls chain.
        assertSame(builder, builder.withSize(10, 20).withModel("photo"));
        assertEquals(20, builder.height);
        assertEquals("photo", builder.model);

        builder.withDefaultTransition();
        ModelRequestBuilder<String> copy = builder.copyBuilder();
        copy.withAlternateTransition();
        // Changing the copy's transition must leave the original's transformations as they were.
        assertArrayEquals(new Transformation[]{alternate}, copy.transformations);
        assertArrayEquals(new Transformation[]{standard}, builder.transformations);
        // clone keeps the runtime class.
        assertSame(ModelRequestBuilder.class, builder.clone().getClass());
    }

    @Test
    public void dispatchHandsOnTheTaskAndResumeSetsStateOne() {
        AdTaskResult[] handled = new AdTaskResult[1];
        AdEventHandler handler = new AdEventHandler() {
            // Records what the dispatch hands over, instead of handling it.
            void handleResult(AdTaskResult result) {
                handled[0] = result;
            }
        };
        AdTask task = new AdTask();
        new DispatchRunnable(handler, task).run();
        // The result carries the very task given to the runnable.
        assertSame(task, handled[0].task);
        new HandlerResumeRunnable(handler).run();
        assertEquals(1, handler.state);
    }
}
