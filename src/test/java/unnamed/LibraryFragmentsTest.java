package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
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
        ByteArrayDataFetcher fetcher = new ByteArrayDataFetcher(new byte[]{1, 2, 3}, "id-1");
        InputStream first = (InputStream) fetcher.loadData(Priority.NORMAL);
        assertEquals(1, first.read());
        InputStream second = (InputStream) fetcher.loadData(Priority.NORMAL);
        assertNotSame(first, second);
        assertEquals(1, second.read());
        assertEquals("id-1", fetcher.getId());
    }

    private static class Reward extends RewardItemStub {
        @Override
        public String getType() {
            return "coins";
        }

        @Override
        public int getAmount() {
            return 25;
        }
    }

    @Test
    public void rewardItemProxyReadsTheStubOverBinder() {
        RewardItemProxy proxy = new RewardItemProxy(new Reward().asBinder());
        assertEquals("coins", proxy.getType());
        assertEquals(25, proxy.getAmount());
    }

    @Test
    public void skuListenerProxySendsTheItemBinderAndSku() throws Exception {
        final Reward reward = new Reward();
        final Object[] received = new Object[3];
        Binder listener = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.internal.reward.client.IRewardedAdSkuListener");
                received[0] = code;
                received[1] = data.readStrongBinder();
                received[2] = data.readString();
                reply.writeNoException();
                return true;
            }
        };
        new RewardedSkuListenerProxy(listener).onRewardItem(reward, "sku-7");
        assertArrayEquals(new Object[]{1, reward, "sku-7"}, received);
    }

    private static HttpResult execute(WrappedHttpStack wrapped) throws IOException {
        return new HttpClientStack(wrapped).executeRequest(null, Collections.<String, String>emptyMap());
    }

    @Test
    public void httpClientStackCopiesStatusHeadersAndBody() throws IOException {
        final BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 201, "Created");
        response.addHeader("A", "1");
        response.addHeader("B", "2");
        response.setEntity(new StringEntity("body"));
        HttpResult result = execute((request, headers) -> response);
        assertEquals(201, result.getStatusCode());
        assertEquals(2, result.getHeaders().size());
        assertEquals("B", result.getHeaders().get(1).getName());
        assertEquals("2", result.getHeaders().get(1).getValue());
        assertEquals(4, result.getContentLength());
        assertEquals('b', result.getContent().read());

        response.setEntity(null);
        assertNull(execute((request, headers) -> response).getContent());
    }

    @Test
    public void httpClientStackRejectsHugeBodiesAndTurnsConnectTimeouts() {
        final BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        response.setEntity(new ByteArrayEntity(new byte[0]) {
            @Override
            public long getContentLength() {
                return 3000000000L;
            }
        });
        assertThrows(IOException.class, () -> execute((request, headers) -> response));
        assertThrows(SocketTimeoutException.class, () -> execute((request, headers) -> {
            throw new ConnectTimeoutException("slow");
        }));
    }

    @Test
    public void modelRequestBuilderKeepsSettingsCopiesAndTransitions() {
        final Transformation standard = new Transformation() { };
        final Transformation alternate = new Transformation() { };
        ImageLoader loader = new ImageLoader() {
            @Override
            public Transformation defaultTransformation() {
                return standard;
            }

            @Override
            public Transformation alternateTransformation() {
                return alternate;
            }
        };
        ModelRequestBuilder<String> builder = new ModelRequestBuilder<>(null, String.class, null, loader, null, null);
        assertTrue(builder.animation instanceof CrossFadeFactory);
        CacheKey key = new CacheKey() { };
        CacheStrategy strategy = new CacheStrategy() { };
        assertSame(builder, builder.withSize(10, 20).withSignature(key).withModel("photo")
                .withCacheStrategy(strategy).withSkipMemoryCache(true));
        assertEquals(20, builder.height);
        assertSame(key, builder.signature);
        assertEquals("photo", builder.model);
        assertSame(strategy, builder.cacheStrategy);
        assertTrue(builder.skipMemoryCache);
        assertSame(builder, builder.load("other"));
        assertEquals("other", builder.model);

        builder.withDefaultTransition();
        assertArrayEquals(new Transformation[]{standard}, builder.transformations);
        ModelRequestBuilder<String> copy = builder.copyBuilder();
        copy.withAlternateTransition();
        assertArrayEquals(new Transformation[]{alternate}, copy.transformations);
        assertArrayEquals(new Transformation[]{standard}, builder.transformations);
        assertSame(ModelRequestBuilder.class, builder.clone().getClass());
    }

    @Test
    public void dispatchHandsOnTheTaskAndResumeSetsStateOne() {
        final AdTaskResult[] handled = new AdTaskResult[1];
        AdEventHandler handler = new AdEventHandler() {
            @Override
            void handleResult(AdTaskResult result) {
                handled[0] = result;
            }
        };
        AdTask task = new AdTask();
        new DispatchRunnable(handler, task).run();
        assertSame(task, handled[0].task);
        new HandlerResumeRunnable(handler).run();
        assertEquals(1, handler.state);
    }
}
