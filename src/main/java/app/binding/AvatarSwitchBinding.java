package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import eu.ralnovik.android.R;

import eu.ralnovik.android.designsystem.AvatarView;
import eu.ralnovik.android.designsystem.KSwitch;
import androidx.viewbinding.ViewBinding;

/**
 * A child row of the parent notification settings: its avatar and its switch.
 */
public final class AvatarSwitchBinding implements ViewBinding {
    @NonNull
    public final KSwitch toggleSwitch;
    @NonNull
    public final AvatarView avatar;

    public AvatarSwitchBinding(@NonNull AvatarView avatar, @NonNull KSwitch toggleSwitch) {
        this.toggleSwitch = toggleSwitch;
        this.avatar = avatar;
    }

    /** Binds item_settings_parent_notifications (a child's avatar beside its switch). */
    @NonNull
    public static AvatarSwitchBinding bind(@NonNull View rootView) {
        return new AvatarSwitchBinding(ViewCompat.requireViewById(rootView, R.id.avatar), ViewCompat.requireViewById(rootView, R.id.toggleSwitch));
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return toggleSwitch.getRootView();
  }
}
