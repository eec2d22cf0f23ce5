package binding;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import bindingsupport.LayoutBinding;

public final class ComposeBinding implements LayoutBinding {
    @NonNull
    public final ComposeView composeView;

    /**
     * Holds the single Compose host view.
     */
    public ComposeBinding(@NonNull ComposeView composeView) {
        this.composeView = composeView;
    }
}
