package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import viewbinding.ViewBinding;

/**
 * Binding for a layout with a single icon.
 */
public final class SingleIconBinding implements ViewBinding {

    /**
     * The icon is not kept; the instance holds no view reference.
     */
    public SingleIconBinding(@NonNull AppCompatImageView iconImage) {
    }
}
