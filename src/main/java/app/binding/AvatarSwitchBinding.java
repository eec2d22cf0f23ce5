package app.binding;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.AvatarView;
import eu.ralnovik.android.designsystem.KSwitch;
import viewbinding.ViewBinding;

/**
 * Only the switch is kept; the avatar is accepted but not stored.
 */
public final class AvatarSwitchBinding implements ViewBinding {
    @NonNull
    public final KSwitch toggleSwitch;

    public AvatarSwitchBinding(@NonNull AvatarView avatar, @NonNull KSwitch toggleSwitch) {
        this.toggleSwitch = toggleSwitch;
    }
}
