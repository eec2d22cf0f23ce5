package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import viewutil.ViewBinding;

public final class FrameBinding2 implements ViewBinding {
    /**
     * The root is accepted but not stored, so the binding has no fields.
     */
    public FrameBinding2(@NonNull final FrameLayout root) {
    }

}
