/*
 * Stores a header, a button, an image, a constraint layout and two text views handed to its
 * constructor. Nothing here looks views up, and getRoot is taken from the button's hierarchy.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

public final class HeaderButtonBinding4 implements ViewBinding {
    @NonNull
    public final KButton button;
    @NonNull
    public final HeaderView headerView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;

    /**
     * Parameter order differs from field order: the image comes first and the button last. The two
     * text views go to firstTextView and secondTextView by position.
     */
    public HeaderButtonBinding4(@NonNull ImageView imageView, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull ConstraintLayout constraintLayout, @NonNull HeaderView headerView, @NonNull KButton kButton) {
        this.button = kButton;
        this.headerView = headerView;
        this.imageView = imageView;
        this.constraintLayout = constraintLayout;
        this.firstTextView = appCompatTextView;
        this.secondTextView = appCompatTextView2;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return button.getRootView();
  }
}
