/*
 * Typed fluent facade over BaseRequestBuilder with the data types fixed to SourceData, DecodedData
 * and DisplayResource. Each with* method calls the matching superclass setter and returns this, so
 * a chain keeps the ModelRequestBuilder type. The overridden base setters route back through those
 * with* methods, which call super directly, so no call loops. Every new builder starts with a
 * cross-fade animation. clone and cloneBuilder both go through copyBuilder, which casts the result
 * of the superclass clone.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

public class ModelRequestBuilder<ModelType>
    extends BaseRequestBuilder<ModelType, SourceData, DecodedData, DisplayResource>
{

    @Override
    public BaseRequestBuilder override(int width, int height)
    {
        return withSize(width, height);
    }

    @Override
    public BaseRequestBuilder signature(CacheKey cacheKey)
    {
        return withSignature(cacheKey);
    }

    @Override
    public BaseRequestBuilder load(Object model)
    {
        // The cast is unchecked, so the model's type is not verified here.
        return withModel((ModelType) model);
    }

    @Override
    public BaseRequestBuilder sourceEncoder(Encoder encoder)
    {
        return withSourceEncoder(encoder);
    }

    @Override
    public BaseRequestBuilder cacheStrategy(CacheStrategy cacheStrategy)
    {
        return withCacheStrategy(cacheStrategy);
    }

    @Override
    public BaseRequestBuilder decoder(ResourceDecoder decoder)
    {
        return withDecoder(decoder);
    }

    @Override
    public BaseRequestBuilder skipMemoryCache(boolean flag)
    {
        return withSkipMemoryCache(flag);
    }

    @Override
    public BaseRequestBuilder transform(Transformation[] transformations)
    {
        return withTransformations(transformations);
    }

    ModelRequestBuilder(Context context, Class<ModelType> modelClass,
            LoadProvider<ModelType, SourceData, DecodedData, DisplayResource> loadProvider, ImageLoader loader,
            RequestTracker requestTracker, Lifecycle lifecycle)
    {
        super(context, modelClass, loadProvider, DisplayResource.class, loader, requestTracker, lifecycle);
        // Enables cross-fade by default, before the caller has set anything.
        withCrossFade();
    }

    public ModelRequestBuilder<ModelType> withDecoder(ResourceDecoder<SourceData, DecodedData> decoder)
    {
        super.decoder(decoder);
        return this;
    }

    public ModelRequestBuilder<ModelType> withDefaultTransition()
    {
        // Passes the loader's default transformation as a one-element array.
        return withTransformations(new Transformation[] {
            imageLoader.defaultTransformation()
        });
    }

    public ModelRequestBuilder<ModelType> withAlternateTransition()
    {
        return withTransformations(new Transformation[] {
            imageLoader.alternateTransformation()
        });
    }

    public ModelRequestBuilder<ModelType> withTransformations(Transformation<DecodedData>... transformations)
    {
        super.transform(transformations);
        return this;
    }

    public final ModelRequestBuilder<ModelType> withCrossFade()
    {
        super.animate(new CrossFadeFactory());
        return this;
    }

    public ModelRequestBuilder<ModelType> withSignature(CacheKey cacheKey)
    {
        super.signature(cacheKey);
        return this;
    }

    public ModelRequestBuilder<ModelType> withSkipMemoryCache(boolean flag)
    {
        super.skipMemoryCache(flag);
        return this;
    }

    public ModelRequestBuilder<ModelType> withSize(int width, int height)
    {
        super.override(width, height);
        return this;
    }

    public ModelRequestBuilder<ModelType> withSourceEncoder(Encoder<SourceData> encoder)
    {
        super.sourceEncoder(encoder);
        return this;
    }

    public ModelRequestBuilder<ModelType> withCacheStrategy(CacheStrategy cacheStrategy)
    {
        super.cacheStrategy(cacheStrategy);
        return this;
    }

    public ModelRequestBuilder<ModelType> withModel(ModelType model)
    {
        super.load(model);
        return this;
    }

    public ModelRequestBuilder<ModelType> copyBuilder()
    {
        // Raw cast of the superclass copy back to this type.
        return (ModelRequestBuilder)super.cloneBuilder();
    }

    @Override
    public Target<DisplayResource> into(ImageView imageView)
    {
        return super.into(imageView);
    }

    @Override
    public Object clone()
    {
        // Bypasses Object.clone, so a clone is always made through the superclass cloneBuilder.
        return copyBuilder();
    }

    @Override
    public BaseRequestBuilder cloneBuilder()
    {
        return copyBuilder();
    }

    @Override
    void applyAlternateTransition()
    {
        withAlternateTransition();
    }

    @Override
    void applyDefaultTransition()
    {
        withDefaultTransition();
    }
}
