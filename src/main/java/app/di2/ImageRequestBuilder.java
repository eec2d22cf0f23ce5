package app.di2;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.RequestBuilder;

import java.io.File;

public final class ImageRequestBuilder<TranscodeType> extends RequestBuilder {
    /**
     * All four parent arguments are null, so the parent gets no collaborators from this
     * constructor.
     */
    protected ImageRequestBuilder() {
        super(null, null, null, null);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 C(@NonNull zb.l_2 transformation) {
        // Calls D with true rather than super.C, as ImageRequestOptions.C does.
        return (ImageRequestBuilder) D(transformation, true);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 E(@NonNull zb.l_2[] transformations) {
        // Each override casts back to ImageRequestBuilder so chained calls keep this type; a
        // parent returning a different class would fail at the cast.
        return (ImageRequestBuilder) super.E(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 F() {
        return (ImageRequestBuilder) super.F();
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder G(@Nullable rc.g_2 listener) {
        return (ImageRequestBuilder) super.G(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder H_2(@NonNull rc.a_2 options) {
        return (ImageRequestBuilder) super.H_2(options);
    }

    @Override
    @CheckResult
    public final RequestBuilder J_2() {
        return (ImageRequestBuilder) super.J_2();
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable File file) {
        // The File, Object and String loads go through Q rather than super.load, so every model
        // type takes the same path.
        return (ImageRequestBuilder) Q(file);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // Only the Integer resource load defers to super.load.
        return (ImageRequestBuilder) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder O(@Nullable Object model) {
        return (ImageRequestBuilder) Q(model);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable String string) {
        return (ImageRequestBuilder) Q(string);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder S(@NonNull kc.j_2 options) {
        return (ImageRequestBuilder) super.S(options);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 a(@NonNull rc.a_2 options) {
        // a is routed to H_2, so both names apply options the same way.
        return (ImageRequestBuilder) super.H_2(options);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 c() {
        return (ImageRequestBuilder) super.c();
    }

    @Override
    @CheckResult
    public final Object clone() {
        // clone and d_6 both call J_2, so every copy goes through a single path.
        return (ImageRequestBuilder) super.J_2();
    }

    @Override
    @CheckResult
    public final rc.a_2 d_6() {
        // Same copy path as clone.
        return (ImageRequestBuilder) super.J_2();
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 e(@NonNull Class resourceClass) {
        return (ImageRequestBuilder) super.e(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 f(@NonNull bc.n_2 strategy) {
        return (ImageRequestBuilder) super.f(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 g(@NonNull ic.o_2 value) {
        return (ImageRequestBuilder) super.g(value);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 h(@DrawableRes int resourceId) {
        return (ImageRequestBuilder) super.h(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 i(@Nullable Drawable drawable) {
        return (ImageRequestBuilder) super.i(drawable);
    }

    @Override
    @NonNull
    public final rc.a_2 l() {
        // Sets u on this builder and returns it without copying, so other references to this
        // builder see the change.
        u = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 m() {
        return (ImageRequestBuilder) super.m();
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 o() {
        return (ImageRequestBuilder) super.o();
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 q(int width, int height) {
        // Width and height pass through unchanged; checks belong to the parent.
        return (ImageRequestBuilder) super.q(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 r(@DrawableRes int resourceId) {
        return (ImageRequestBuilder) super.r(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 s(@Nullable Drawable drawable) {
        return (ImageRequestBuilder) super.s(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 t() {
        return (ImageRequestBuilder) super.t();
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 w(@NonNull zb.g_2 option, @NonNull Object value) {
        // Option and value are forwarded as given; a value of the wrong type for the option is not
        // checked here.
        return (ImageRequestBuilder) super.w(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 x(@NonNull zb.e_2 signature) {
        return (ImageRequestBuilder) super.x(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 y() {
        return (ImageRequestBuilder) super.y();
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 z(@Nullable Resources.Theme theme) {
        return (ImageRequestBuilder) super.z(theme);
    }
}
