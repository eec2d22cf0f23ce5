/*
 * Holds twenty already-found views of one screen, rooted in a CoordinatorLayout that is stored and
 * returned by getRoot, unlike the bindings that climb from a child. The constructor only assigns
 * its arguments in order. Many share a type (five AppCompatTextViews, three ConstraintLayouts, two
 * CardViews, two ImageViews), so a swapped argument still compiles and binds the wrong view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.designsystem.AvatarView;
import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

public final class ProfileScreenBinding implements ViewBinding {
  /**
   * Stored directly, so getRoot returns exactly this layout rather than a view found by climbing.
   */
  @NonNull

  public final CoordinatorLayout root;

  @NonNull

  public final AppCompatTextView titleText;

  @NonNull

  public final AvatarView avatar;

  @NonNull

  public final AppCompatTextView subtitleText;

  @NonNull

  public final ConstraintLayout container;

  @NonNull

  public final KButton button;

  @NonNull

  public final ImageView icon;

  @NonNull

  public final CardView card;

  @NonNull

  public final ImageView badge;

  @NonNull

  public final ConstraintLayout layout;

  @NonNull

  public final CardView secondaryCard;

  @NonNull

  public final AppCompatTextView label;

  /**
   * Typed as plain View, giving only View methods without a cast.
   */
  @NonNull

  public final View divider;

  /**
   * A Group only applies visibility and elevation to the views it references; it has no content of
   * its own.
   */
  @NonNull

  public final Group group;

  @NonNull

  public final AppCompatTextView text;

  @NonNull

  public final LinearLayout list;

  @NonNull

  public final LottieAnimationView animation;

  /**
   * A RecyclerView shows no rows until an adapter and a layout manager are set, and neither is set
   * here.
   */
  @NonNull

  public final RecyclerView recycler;

  @NonNull

  public final ConstraintLayout footer;

  @NonNull

  public final AppCompatTextView footerText;

  public ProfileScreenBinding(

      @NonNull CoordinatorLayout root,

      @NonNull AppCompatTextView titleText,

      @NonNull AvatarView avatar,

      @NonNull AppCompatTextView subtitleText,

      @NonNull ConstraintLayout container,

      @NonNull KButton button,

      @NonNull ImageView icon,

      @NonNull CardView card,

      @NonNull ImageView badge,

      @NonNull ConstraintLayout layout,

      @NonNull CardView secondaryCard,

      @NonNull AppCompatTextView label,

      @NonNull View divider,

      @NonNull Group group,

      @NonNull AppCompatTextView text,

      @NonNull LinearLayout list,

      @NonNull LottieAnimationView animation,

      @NonNull RecyclerView recycler,

      @NonNull ConstraintLayout footer,

      @NonNull AppCompatTextView footerText) {

    this.root = root;

    this.titleText = titleText;

    this.avatar = avatar;

    this.subtitleText = subtitleText;

    this.container = container;

    this.button = button;

    this.icon = icon;

    this.card = card;

    this.badge = badge;

    this.layout = layout;

    this.secondaryCard = secondaryCard;

    this.label = label;

    this.divider = divider;

    this.group = group;

    this.text = text;

    this.list = list;

    this.animation = animation;

    this.recycler = recycler;

    this.footer = footer;

    this.footerText = footerText;

  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }
}
