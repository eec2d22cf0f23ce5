package binding;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KSwitch;

import bindingsupport.LayoutBinding;

public final class SwitchBinding implements LayoutBinding {
    /**
     * The switch is accepted but not kept.
     */
    public SwitchBinding(@NonNull KSwitch switchStyle) {
    }
}
