/*
 * Glide request options with every chained setter narrowed to return ImageRequestOptions, so a
 * chain keeps this type and can be handed to ImageRequestManager.setRequestOptions or
 * ImageRequestBuilder.apply without a cast. Each method calls the parent and casts the result; the
 * cast holds because the parent returns this object or, with auto-cloning on, a clone of it, and
 * both keep the runtime class.
 */
package app.di2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions {
    /**
     * With auto-cloning on, the transformation is set on a copy, so callers must keep the returned
     * value.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // The parent applies it as a required transformation (transform(transformation, true)).
        return (ImageRequestOptions) super.transform(transformation);
    }

    /**
     * Scales down to fit inside the target with the aspect ratio kept; never scales up.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    /**
     * Copies settings made on options over this object's own; where both set a value, the one in
     * options wins.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (ImageRequestOptions) super.apply(options);
    }

    /**
     * Locks this object and turns on auto-cloning: each later setter works on a fresh copy and
     * returns it, leaving this instance unchanged, so it can be shared as a default.
     */
    @Override
    @NonNull
    public final ImageRequestOptions autoClone() {
        return (ImageRequestOptions) super.autoClone();
    }

    /**
     * The returned copy is unlocked and has auto-cloning off, so it can be changed freely.
     */
    @Override
    @CheckResult
    public final ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    /**
     * Class the data is decoded to before it is transcoded.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    /**
     * Chooses whether the source data, the decoded resource, both or neither go to the disk cache.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    /**
     * Sets how the decoder scales the image while reading it, before any transformation.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions downsample(@NonNull DownsampleStrategy value) {
        return (ImageRequestOptions) super.downsample(value);
    }

    /**
     * Failure image by resource id; it clears a Drawable set by the other overload, so the later
     * call wins.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions error(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.error(resourceId);
    }

    /**
     * Drawable form of error(int); calling it drops a resource id set earlier.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions error(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.error(drawable);
    }

    /**
     * A setter called on a locked object throws IllegalStateException; take a clone first to get
     * an object that can be changed.
     */
    @Override
    @NonNull
    public final ImageRequestOptions lock() {
        // Locks and returns this same object instead of a copy, so the change is visible
        // to every holder of this instance.
        return (ImageRequestOptions) super.lock();
    }

    /**
     * Unlike centerCrop, resource types with no matching transformation are left as they are
     * instead of failing the load.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    /**
     * Optional form of centerInside, with the same pass-through rule as optionalCenterCrop.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    /**
     * Optional form of fitCenter, with the same pass-through rule as optionalCenterCrop.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    /**
     * Pixel size to decode for; for example override(64, 64) ignores the view's measured size.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions override(int width, int height) {
        return (ImageRequestOptions) super.override(width, height);
    }

    /**
     * Image shown while loading; the resource id and Drawable forms replace each other, so the
     * later call wins.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions placeholder(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions placeholder(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    /**
     * Fills the target, then crops the overflow around the center; required, so unsupported
     * resource types fail.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.centerCrop();
    }

    /**
     * Option values are part of the cache key, so two values of the same option are cached
     * separately.
     */
    @Override
    @CheckResult
    @NonNull
    public final <Y> ImageRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (ImageRequestOptions) super.set(option, value);
    }

    /**
     * Mixes the key into the cache keys; a new key makes the data load again instead of coming
     * from the cache.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions signature(@NonNull Key signature) {
        return (ImageRequestOptions) super.signature(signature);
    }

    /**
     * Scales up or down to fit within the target with the aspect ratio kept.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions fitCenter() {
        return (ImageRequestOptions) super.fitCenter();
    }

    /**
     * Theme used to resolve resource drawables such as the placeholder and error images.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions theme(@Nullable Resources.Theme theme) {
        return (ImageRequestOptions) super.theme(theme);
    }
}
