package binding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import bindingsupport.LayoutBinding;

public final class SingleTextBinding implements LayoutBinding {
    /**
     * The root view is accepted but not kept.
     */
    public SingleTextBinding(@NonNull TextView root) {
    }
}
