// Stand-in for the image library's request builder base, which is not rebuilt here: each setter
// keeps what it is given and returns the builder; the engine that would load the request is absent.
package unnamed;

import android.content.Context;
import android.widget.ImageView;

public abstract class BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> implements Cloneable {
    final ImageLoader imageLoader;
    int width;
    int height;
    CacheKey signature;
    ModelType model;
    Encoder<DataType> sourceEncoder;
    CacheStrategy cacheStrategy;
    ResourceDecoder<DataType, ResourceType> decoder;
    boolean skipMemoryCache;
    Transformation[] transformations;
    CrossFadeFactory animation;

    /**
     * Only imageLoader is kept in this stub; the context, model class, load provider, transcode
     * class, request tracker and lifecycle are ignored, while the library's builder keeps them to
     * build and track the request.
     */
    BaseRequestBuilder(Context context, Class<ModelType> modelClass,
            LoadProvider<ModelType, DataType, ResourceType, TranscodeType> loadProvider,
            Class<TranscodeType> transcodeClass, ImageLoader imageLoader, RequestTracker requestTracker,
            Lifecycle lifecycle) {
        this.imageLoader = imageLoader;
    }

    public BaseRequestBuilder override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public BaseRequestBuilder signature(CacheKey signature) {
        this.signature = signature;
        return this;
    }

    public BaseRequestBuilder load(ModelType model) {
        this.model = model;
        return this;
    }

    public BaseRequestBuilder sourceEncoder(Encoder<DataType> sourceEncoder) {
        this.sourceEncoder = sourceEncoder;
        return this;
    }

    public BaseRequestBuilder cacheStrategy(CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
        return this;
    }

    public BaseRequestBuilder decoder(ResourceDecoder<DataType, ResourceType> decoder) {
        this.decoder = decoder;
        return this;
    }

    public BaseRequestBuilder skipMemoryCache(boolean skip) {
        this.skipMemoryCache = skip;
        return this;
    }

    public BaseRequestBuilder transform(Transformation... transformations) {
        this.transformations = transformations;
        return this;
    }

    public BaseRequestBuilder animate(CrossFadeFactory animation) {
        this.animation = animation;
        return this;
    }

    /** A copy of the same class, with the same settings. */
    public BaseRequestBuilder cloneBuilder() {
        try {
            return (BaseRequestBuilder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public Target<TranscodeType> into(ImageView view) {
        return new Target<TranscodeType>(view);
    }

    abstract void applyDefaultTransition();

    abstract void applyAlternateTransition();
}
