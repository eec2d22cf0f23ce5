package app.binding;

import android.widget.GridLayout;

import androidx.annotation.NonNull;

import viewbinding.ViewBinding;

/**
 * Wraps a single GridLayout.
 */
public final class GridBinding implements ViewBinding {
    @NonNull
    public final GridLayout gridLayout;

    public GridBinding(@NonNull GridLayout gridLayout) {
        this.gridLayout = gridLayout;
    }
}
