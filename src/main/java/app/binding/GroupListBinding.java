/*
 * Holds the views of a layout built on a ConstraintLayout: a header, two images, an animation, a
 * list, a footer text and an action button, plus a Group. All are handed in ready-made and exposed
 * as final fields, with the root layout returned by getRoot.
 */
package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class GroupListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final KButton actionButton;

    /**
     * A ConstraintLayout Group draws nothing itself; setting its visibility changes that of every
     * view it references by id, so toggling contentGroup can hide or show several of the other
     * fields at once.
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
    public final LottieAnimationView animationView;

    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final AppCompatTextView footerText;

    public GroupListBinding(@NonNull ConstraintLayout rootLayout, @NonNull KButton actionButton,
        @NonNull Group contentGroup, @NonNull HeaderView header, @NonNull ImageView leftImage,
        @NonNull ImageView rightImage, @NonNull LottieAnimationView animationView,
        @NonNull RecyclerView itemsList, @NonNull AppCompatTextView footerText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentGroup = contentGroup;
        this.header = header;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.animationView = animationView;
        this.itemsList = itemsList;
        this.footerText = footerText;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
