package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.designsystem.KButton;

/**
 * Takes a root layout, button and two texts but stores nothing, so it exposes no views.
 */
public final class ButtonTextBinding implements viewbinding.ViewBinding {
    public ButtonTextBinding(@NonNull ConstraintLayout constraintLayout, @NonNull KButton kButton, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2) {
    }
}
