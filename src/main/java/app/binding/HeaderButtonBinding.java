/*
 * Stores a constraint layout root with a button, a header view, an icon and two text views, all
 * set once in the constructor. getRoot returns the stored layout typed as ConstraintLayout, so
 * callers get that exact view without walking up from a child.
 */
package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class HeaderButtonBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final KButton button;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * titleText and subtitleText share a type. Their order here is the only thing that decides
     * which field each view lands in.
     */
    public HeaderButtonBinding(
        @NonNull ConstraintLayout root,
        @NonNull KButton button,
        @NonNull HeaderView header,
        @NonNull ImageView iconImage,
        @NonNull AppCompatTextView titleText,
        @NonNull AppCompatTextView subtitleText
    ) {
        this.root = root;
        this.button = button;
        this.header = header;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
