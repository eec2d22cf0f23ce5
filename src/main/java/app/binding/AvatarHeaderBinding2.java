/*
 * Wraps the avatar header's eight views. bind looks each one up by id under a given view, in a
 * fixed order, and hands them to the constructor, which only stores them in public final fields.
 * The header container must also exist, but it is not kept. The first id that finds nothing aborts
 * binding with a NullPointerException naming that id, so a half-filled binding is never built.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.AvatarView;

public final class AvatarHeaderBinding2 implements ViewBinding {
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final CardView avatarBackground;
    @NonNull
    public final ImageView buttonBack;
    @NonNull
    public final ImageButton buttonDelete;
    @NonNull
    public final AppCompatTextView buttonLater;
    @NonNull
    public final ImageView buttonLogout;
    @NonNull
    public final ImageButton buttonPlus;
    @NonNull
    public final AppCompatTextView titleHeader;

    /**
     * Arguments are stored in the order they arrive. Two ImageViews, two ImageButtons and two text
     * views share types, so swapping same-typed arguments at a call site compiles and silently
     * mixes up the fields.
     */
    public AvatarHeaderBinding2(@NonNull AvatarView avatarView, @NonNull CardView cardView, @NonNull ImageView imageView, @NonNull ImageButton imageButton, @NonNull AppCompatTextView appCompatTextView, @NonNull ImageView imageView2, @NonNull ImageButton imageButton2, @NonNull AppCompatTextView appCompatTextView2) {
        this.avatar = avatarView;
        this.avatarBackground = cardView;
        this.buttonBack = imageView;
        this.buttonDelete = imageButton;
        this.buttonLater = appCompatTextView;
        this.buttonLogout = imageView2;
        this.buttonPlus = imageButton2;
        this.titleHeader = appCompatTextView2;
    }

    @NonNull
    public static AvatarHeaderBinding2 bind(@NonNull View view) {
        int i = R.id.avatar;
        // A view found under this id but of another class fails here with ClassCastException, not
        // with the missing-view exception.
        AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(view, i);
        if (avatarView != null) {
            i = R.id.avatarBackground;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
            if (cardView != null) {
                i = R.id.buttonBack;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = R.id.buttonDelete;
                    ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
                    if (imageButton != null) {
                        i = R.id.buttonLater;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (appCompatTextView != null) {
                            i = R.id.buttonLogout;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView2 != null) {
                                i = R.id.buttonPlus;
                                ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, i);
                                if (imageButton2 != null) {
                                    i = R.id.header;
                                    // The header has to be present but is not kept in the binding.
                                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, i) != null) {
                                        i = R.id.titleHeader;
                                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                        if (appCompatTextView2 != null) {
                                            return new AvatarHeaderBinding2(avatarView, cardView, imageView, imageButton, appCompatTextView, imageView2, imageButton2, appCompatTextView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns i into a
        // package:id/entry name; for example, if avatar through buttonDelete were found but
        // buttonLater was absent, the message names buttonLater.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

  /**
   * getRootView climbs parents to the topmost view, so once attached to a window this is the
   * window's top view rather than the layout bound here.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return avatar.getRootView();
  }
}
