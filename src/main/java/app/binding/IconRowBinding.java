package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import ui.LayoutBinding;

/**
 * Two rows held as LinearLayouts, with the icon and label listed between and after them.
 */
public final class IconRowBinding implements LayoutBinding {

    @NonNull
    public final LinearLayout rowOne;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final LinearLayout rowTwo;
    @NonNull
    public final AppCompatTextView label;

    /**
     * Arguments alternate row, icon, row, label, matching field order.
     */
    public IconRowBinding(
        @NonNull LinearLayout rowOne,
        @NonNull AppCompatImageView icon,
        @NonNull LinearLayout rowTwo,
        @NonNull AppCompatTextView label
    ) {
        this.rowOne = rowOne;
        this.icon = icon;
        this.rowTwo = rowTwo;
        this.label = label;
    }
}
