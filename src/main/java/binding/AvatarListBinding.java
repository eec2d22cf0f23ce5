package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.emoji2.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import eu.ralnovik.android.designsystem.AvatarView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one avatar-list layout.
 */
public final class AvatarListBinding implements ViewBinding {
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final EmojiEditText input;
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final View divider;

    /**
     * The background argument is accepted but not stored; only the list field is kept.
     */
    public AvatarListBinding(@NonNull AvatarView avatar,
                             @NonNull MaterialButton button,
                             @NonNull EmojiEditText input,
                             @NonNull RecyclerView background,
                             @NonNull RecyclerView list,
                             @NonNull View divider) {
        this.avatar = avatar;
        this.button = button;
        this.input = input;
        this.list = list;
        this.divider = divider;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return avatar.getRootView();
  }
}
