/*
 * Holds ten views of one row plus the layout that serves as its root, all handed in ready-made
 * through the constructor, and exposes them as final fields for the code that fills the row.
 * Nothing is looked up or inflated here, so each view must already exist in the caller's
 * hierarchy.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.common.ui.view.AvatarView;
import androidx.viewbinding.ViewBinding;

/**
 * The views of a transaction row (item_home_transaction); the first view handed in is the root.
 */
public final class AvatarBinding2 implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;
  @NonNull public final View divider;
  @NonNull public final ImageView ivChatSeen;
  @NonNull public final ImageView ivChatUnseen;
  @NonNull public final ImageView ivChatUnseenBackground;
  @NonNull public final AppCompatTextView transactionDescription;
  @NonNull public final ImageView transactionIcon;
  @NonNull public final View transactionIconBackground;
  @NonNull public final AvatarView transactionImage;
  @NonNull public final AppCompatTextView transactionPrice;
  @NonNull public final AppCompatTextView transactionTitle;

    /**
     * Fields are filled by argument position, not by parameter name: the second argument becomes
     * divider, the eighth becomes transactionIconBackground, and the sixth, tenth and eleventh
     * arguments fill transactionDescription, transactionPrice and transactionTitle, so callers
     * must pass views in exactly this order.
     */
    public AvatarBinding2(@NonNull ConstraintLayout rootLayout, @NonNull View badge,
        @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
        @NonNull AppCompatTextView title, @NonNull ImageView image4, @NonNull View divider,
        @NonNull AvatarView avatar, @NonNull AppCompatTextView subtitle,
        @NonNull AppCompatTextView footer) {
    this.firstView = rootLayout;
    this.divider = badge;
    this.ivChatSeen = image1;
    this.ivChatUnseen = image2;
    this.ivChatUnseenBackground = image3;
    this.transactionDescription = title;
    this.transactionIcon = image4;
    this.transactionIconBackground = divider;
    this.transactionImage = avatar;
    this.transactionPrice = subtitle;
    this.transactionTitle = footer;
    }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
