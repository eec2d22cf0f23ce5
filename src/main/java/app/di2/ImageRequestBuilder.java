/*
 * Narrows the return types of Glide's request builder: each override calls the parent method and
 * casts the result, so a chain of calls keeps returning this subclass and keeps reaching its other
 * overrides. The cast holds because the parent returns either this builder or a clone of it, and a
 * clone keeps the runtime class. Builders come from ImageRequestManager.as, which gives them that
 * manager's Glide instance and context.
 */
package app.di2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Every method is final, so no further subclass can change what a chained call returns.
 */
public final class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * The parent gets its collaborators (Glide, the manager, the resource class, the context)
     * from this constructor.
     */
    protected ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // The parent applies it as a required transformation, as ImageRequestOptions.transform does.
        return (ImageRequestBuilder) super.transform(transformation);
    }

    /**
     * Two or more transformations are combined into one MultiTransformation and applied in order;
     * a single one takes the same path as the one-argument transform.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        return (ImageRequestBuilder) super.transform(transformations);
    }

    /**
     * Scales the image down to fit inside the target with its aspect ratio kept; an image already
     * smaller than the target is left at its size.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> centerInside() {
        return (ImageRequestBuilder) super.centerInside();
    }

    /**
     * Replaces any listeners added earlier instead of adding to them, so only the listener passed
     * here is notified.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        return (ImageRequestBuilder) super.listener(listener);
    }

    /**
     * Merges the given options over this builder's own; where both set a value, the one in options
     * wins.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        return (ImageRequestBuilder) super.apply(options);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> load(@Nullable File file) {
        // The File, Object and String loads all reach the parent's loadGeneric, so every model
        // type takes the same path.
        return (ImageRequestBuilder) super.load(file);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // The parent's Integer load also keys the request on the resource (its signature).
        return (ImageRequestBuilder) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (ImageRequestBuilder) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (ImageRequestBuilder) super.load(string);
    }

    /**
     * Sets how the resource is shown once loaded, for example a cross-fade; the options must
     * accept this builder's TranscodeType.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
        return (ImageRequestBuilder) super.transition(options);
    }

    /**
     * Crops to a circle around the center; like centerCrop it is a required transformation, so a
     * resource type with no bitmap transformation fails the load instead of skipping it.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> circleCrop() {
        return (ImageRequestBuilder) super.circleCrop();
    }

    /**
     * Copies the options and the listener list, so changing the copy leaves this builder as it
     * was; the copy is unlocked even if this builder is locked.
     */
    @Override
    @CheckResult
    public final ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder) super.clone();
    }

    /**
     * Sets the class the data is decoded to before it is transcoded to TranscodeType.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (ImageRequestBuilder) super.decode(resourceClass);
    }

    /**
     * Chooses whether the source data, the decoded resource, both or neither go to the disk cache.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestBuilder) super.diskCacheStrategy(strategy);
    }

    /**
     * Chooses how the decoder scales the image to the requested size while reading it, before any
     * transformation runs.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy value) {
        return (ImageRequestBuilder) super.downsample(value);
    }

    /**
     * Sets the image shown when the load fails; this resource id and the Drawable overload clear
     * each other, so the later call wins.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        return (ImageRequestBuilder) super.error(resourceId);
    }

    /**
     * Drawable form of error(int); calling it drops a resource id set earlier.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
        return (ImageRequestBuilder) super.error(drawable);
    }

    /**
     * After locking, any further change through this builder throws an IllegalStateException; take
     * a clone to get a builder that can be changed.
     */
    @Override
    @NonNull
    public final ImageRequestBuilder<TranscodeType> lock() {
        // Locks this builder and returns it without copying, so other references to this
        // builder see the change.
        return (ImageRequestBuilder) super.lock();
    }

    /**
     * Optional form of centerCrop: resource types with no matching transformation pass through
     * unchanged instead of failing the load.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (ImageRequestBuilder) super.optionalCenterCrop();
    }

    /**
     * Optional form of centerInside, with the same pass-through rule as optionalCenterCrop.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> optionalCenterInside() {
        return (ImageRequestBuilder) super.optionalCenterInside();
    }

    /**
     * Optional form of fitCenter, with the same pass-through rule as optionalCenterCrop.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> optionalFitCenter() {
        return (ImageRequestBuilder) super.optionalFitCenter();
    }

    /**
     * Fixes the size in pixels instead of taking it from the view; for example override(200, 100)
     * decodes for a 200 by 100 target.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> override(int width, int height) {
        return (ImageRequestBuilder) super.override(width, height);
    }

    /**
     * Image shown while the load runs; as with error, the resource id and Drawable forms replace
     * each other.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (ImageRequestBuilder) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (ImageRequestBuilder) super.placeholder(drawable);
    }

    /**
     * Scales so the image fills the target, then crops what spills over around the center;
     * required, so unsupported resource types fail.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> centerCrop() {
        return (ImageRequestBuilder) super.centerCrop();
    }

    /**
     * Stores the option value with the request; options are part of the cache key, so a different
     * value is cached separately.
     */
    @Override
    @CheckResult
    @NonNull
    public final <Y> ImageRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (ImageRequestBuilder) super.set(option, value);
    }

    /**
     * Mixes the key into the cache keys; changing it, for example to a file's modification time,
     * makes Glide load the data again instead of reusing the cache.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        return (ImageRequestBuilder) super.signature(signature);
    }

    /**
     * Scales up or down to fit within the target with its aspect ratio kept, unlike centerInside,
     * which never enlarges.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> fitCenter() {
        return (ImageRequestBuilder) super.fitCenter();
    }

    /**
     * Theme used when resolving resource drawables such as the placeholder and error images.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (ImageRequestBuilder) super.theme(theme);
    }
}
