package binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import eu.ralnovik.android.designsystem.AvatarView;

import bindingsupport.LayoutBinding;

public final class AvatarHeaderBinding implements LayoutBinding {
    /**
     * None of the views are kept; the constructor only accepts them.
     */
    public AvatarHeaderBinding(@NonNull AvatarView avatar,
                               @NonNull Group group,
                               @NonNull AppCompatTextView textView,
                               @NonNull AppCompatTextView textPrimary,
                               @NonNull AppCompatTextView textSecondary) {

    }
}
