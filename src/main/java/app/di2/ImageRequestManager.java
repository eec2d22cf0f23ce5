/*
 * Glide request manager whose builders are all ImageRequestBuilder instances: as() creates them,
 * and the parent's asBitmap, asDrawable, asFile and load methods go through as(), so each of those
 * overrides only casts the result. Default options passed to setRequestOptions are turned into
 * ImageRequestOptions first, so the stored options have the same subclass type as the builders.
 */
package app.di2;

import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class ImageRequestManager extends RequestManager {
    protected ImageRequestManager() {
        super(null, null, null, null);
    }

    /**
     * The one place builders are made; each shares this manager's Glide instance and context.
     */
    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder as(@NonNull Class resourceClass) {
        return new ImageRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    /**
     * The parent builds as(Bitmap.class) and applies bitmap decode options to it.
     */
    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder asBitmap() {
        return (ImageRequestBuilder) super.asBitmap();
    }

    /**
     * The parent builds as(Drawable.class), which load(...) below also goes through.
     */
    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder asDrawable() {
        return (ImageRequestBuilder) super.asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder asFile() {
        return (ImageRequestBuilder) super.asFile();
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable File file) {
        return (ImageRequestBuilder) super.load(file);
    }

    /**
     * The parent routes this through asDrawable(), so the result is a Drawable builder.
     */
    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable Object model) {
        return (ImageRequestBuilder) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable String string) {
        return (ImageRequestBuilder) super.load(string);
    }

    /**
     * A plain RequestOptions is applied onto a fresh ImageRequestOptions, so one carrying
     * centerCrop becomes an ImageRequestOptions carrying centerCrop; an ImageRequestOptions is
     * passed on unchanged.
     */
    @Override
    public final void setRequestOptions(@NonNull RequestOptions options) {
        if (options instanceof ImageRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new ImageRequestOptions().apply(options));
        }
    }

    /**
     * Goes through asDrawable(), which is why the return type can name Drawable.
     */
    @Override
    @CheckResult
    @NonNull
    public final ImageRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (ImageRequestBuilder) super.load(resourceId);
    }
}
