package app.di2;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Each override casts the result back to ImageRequestOptions so chained calls keep this type; a
 * parent returning another type would throw ClassCastException at the cast.
 */
public final class ImageRequestOptions extends rc.h_2 {
    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 C(@NonNull zb.l_2 transformation) {
        // Calls D with true rather than super.C; the second argument is fixed here.
        return (ImageRequestOptions) D(transformation, true);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 F() {
        // The cast assumes the parent returns this instance or a copy of this same class.
        return (ImageRequestOptions) super.F();
    }

    @Override
    @CheckResult
    @NonNull
    public final ImageRequestOptions a(@NonNull rc.a_2<?> options) {
        // Merges the given options into this object and returns it as ImageRequestOptions so
        // chaining keeps this type.
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    @NonNull
    public final rc.a_2 b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    @CheckResult
    public final Object clone() {
        // Routes through d_6 so that clone and d_6 produce the same result.
        return (ImageRequestOptions) super.d_6();
    }

    @Override
    @CheckResult
    public final rc.a_2 d_6() {
        return (ImageRequestOptions) super.d_6();
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 e(@NonNull Class resourceClass) {
        return (ImageRequestOptions) super.e(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 f(@NonNull bc.n_2 strategy) {
        return (ImageRequestOptions) super.f(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 g(@NonNull ic.o_2 value) {
        return (ImageRequestOptions) super.g(value);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 h(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.h(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 i(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.i(drawable);
    }

    @Override
    @NonNull
    public final rc.a_2 l() {
        // Sets u directly and returns this same object instead of a copy, so the change is visible
        // to every holder of this instance.
        u = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 m() {
        return (ImageRequestOptions) super.m();
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 n() {
        return (ImageRequestOptions) super.n();
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 o() {
        return (ImageRequestOptions) super.o();
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 q(int width, int height) {
        // Passes width and height through unchanged; any range check is left to the parent.
        return (ImageRequestOptions) super.q(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 r(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.r(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 s(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.s(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 t() {
        return (ImageRequestOptions) super.t();
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 w(@NonNull zb.g_2 option, @NonNull Object value) {
        return (ImageRequestOptions) super.w(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 x(@NonNull zb.e_2 signature) {
        return (ImageRequestOptions) super.x(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 y() {
        return (ImageRequestOptions) super.y();
    }

    @Override
    @CheckResult
    @NonNull
    public final rc.a_2 z(@Nullable Resources.Theme theme) {
        return (ImageRequestOptions) super.z(theme);
    }
}
