package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import viewbinding.ViewBinding;

/**
 * Keeps no field, so the layout passed in is not reachable through this binding.
 */
public final class FrameBinding implements ViewBinding {
    public FrameBinding(@NonNull FrameLayout layout) {
    }
}
