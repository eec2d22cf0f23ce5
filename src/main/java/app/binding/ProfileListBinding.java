/*
 * Holds eleven views handed in by the caller, from the ConstraintLayout root through a header, two
 * images, a list, three texts, a submit button and a divider, plus a Group. The fields are final
 * and set once by the constructor, and getRoot returns the root layout with its own type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class ProfileListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * A ConstraintLayout Group has no content of its own; its visibility is applied to each view
     * it references, so changing it can show or hide several fields together.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final HeaderView header;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final KButton submitButton;

    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Typed as a plain View, so only View methods are available on it.
     */
    @NonNull
    public final View divider;

    public ProfileListBinding(@NonNull ConstraintLayout rootLayout, @NonNull Group contentGroup,
        @NonNull HeaderView header, @NonNull ImageView leftImage, @NonNull ImageView rightImage,
        @NonNull KButton submitButton, @NonNull RecyclerView itemsList,
        @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
        @NonNull AppCompatTextView footerText, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.contentGroup = contentGroup;
        this.header = header;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.submitButton = submitButton;
        this.itemsList = itemsList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.divider = divider;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
