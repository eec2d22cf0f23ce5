/*
 * Groups six views of an avatar screen: the avatar, a text input, a button, two lists and a
 * divider. bind looks each one up beneath a given view and passes them to the constructor, which
 * stores them in public fields. getRoot works out a root from the avatar each time it is called
 * instead of storing one.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.emoji2.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import eu.ralnovik.android.designsystem.AvatarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.ralnovik.android.R;

public final class AvatarListBinding implements ViewBinding {
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final EmojiEditText input;
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final RecyclerView rvEmoji;
    @NonNull
    public final RecyclerView rvIceBreaker;
    @NonNull
    public final View divider;

    /**
     * Arguments arrive as avatar, button, input, then the two lists; the one named background goes
     * to rvEmoji and the one named list to rvIceBreaker, which is the order bind passes them.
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
        this.rvEmoji = background;
        this.rvIceBreaker = list;
        this.divider = divider;
    }

  @NonNull
  public static AvatarListBinding bind(@NonNull View rootView) {
    // All six lookups run before any check, so the test below rejects the whole set if any one of
    // them came back null.
    AvatarView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
    MaterialButton button = ViewBindings.findChildViewById(rootView, R.id.button);
    EmojiEditText input = ViewBindings.findChildViewById(rootView, R.id.input);
    RecyclerView rvEmoji = ViewBindings.findChildViewById(rootView, R.id.rv_emoji);
    RecyclerView rvIceBreaker = ViewBindings.findChildViewById(rootView, R.id.rv_ice_breaker);
    View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
    if (avatar == null || button == null || input == null || rvEmoji == null || rvIceBreaker == null
        || divider == null) {
      // The message names the root view rather than the id that was not found.
      throw new NullPointerException("Missing required view in " + rootView);
    }
    return new AvatarListBinding(avatar, button, input, rvEmoji, rvIceBreaker, divider);
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return avatar.getRootView();
  }
}
