package app.binding;

import android.view.View;
import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.AvatarView;
import eu.ralnovik.android.designsystem.KSwitch;
import androidx.viewbinding.ViewBinding;

/**
 * Only the switch is kept; the avatar is accepted but not stored.
 */
public final class AvatarSwitchBinding implements ViewBinding {
    @NonNull
    public final KSwitch toggleSwitch;

    public AvatarSwitchBinding(@NonNull AvatarView avatar, @NonNull KSwitch toggleSwitch) {
        this.toggleSwitch = toggleSwitch;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return toggleSwitch.getRootView();
  }
}
