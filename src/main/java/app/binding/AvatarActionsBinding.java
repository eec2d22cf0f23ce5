/*
 * Binds the views of an invitation row by looking up ids under a given root, and exposes them as
 * public mutable fields. The static bind method looks up seventeen required children in a fixed
 * order and stops at the first one that is missing, throwing with that view's resource name. On
 * success it builds the object, copies each found view into its field and records the row as the
 * root. An object built only through the constructor keeps just the avatar view, leaves the public
 * fields null and reports the avatar as its root.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import eu.ralnovik.android.designsystem.AvatarView;
import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binding for avatar with actions screen.
 */
public final class AvatarActionsBinding implements ViewBinding {
  /** The first view handed in; it stands for the root. */
  @NonNull
  private final View firstView;

  /** The invitation row views (item_referred_user_invitation), set by bind. */
  public AvatarView avUserReferred;

  /**
   * Like the other row fields, this is public and non-final, and it stays null until bind assigns
   * it.
   */
  public KButton ctaSendReminder;

  public Group groupPendingStatus;

  public Group groupSubscriptionPayed;

  public AppCompatImageView ivUserStatus;

  public AppCompatImageView ivCardOrderStatus;

  public AppCompatImageView ivTopupStatus;

  public AppCompatImageView ivKycStatus;

  /**
   * Despite the iv prefix it shares with the image fields, this is a text view, and bind looks it
   * up as an AppCompatTextView.
   */
  public AppCompatTextView ivUserName;

  public AppCompatTextView ivUserAccountCreationDate;

  public AppCompatImageView ivSubscriptionPayed;

  public AppCompatImageView ivValidated;

  public AppCompatTextView tvCardOrderStatus;

  public AppCompatTextView tvTopupStatus;

  public AppCompatTextView tvKycStatus;

  public AppCompatTextView tvSubscriptionPayed;

  public AppCompatTextView tvValidated;


    /**
     * Only avatarView is kept, as firstView. When bind is used, it assigns every public field
     * itself after construction.
     */
    public AvatarActionsBinding(@NonNull AvatarView avatarView,
                                 @NonNull KButton actionButton,
                                 @NonNull Group expirationStatusGroup,
                                 @NonNull Group virtualCardGroup,
                                 @NonNull AppCompatImageView firstIcon,
                                 @NonNull AppCompatImageView secondIcon,
                                 @NonNull AppCompatImageView thirdIcon,
                                 @NonNull AppCompatImageView fourthIcon,
                                 @NonNull AppCompatTextView firstText,
                                 @NonNull AppCompatTextView secondText,
                                 @NonNull AppCompatImageView fifthIcon,
                                 @NonNull AppCompatImageView sixthIcon,
                                 @NonNull AppCompatTextView thirdText,
                                 @NonNull AppCompatTextView fourthText,
                                 @NonNull AppCompatTextView fifthText,
                                 @NonNull AppCompatTextView sixthText,
                                 @NonNull AppCompatTextView seventhText) {
    // firstView is what getRoot returns when root was never set.
    this.firstView = avatarView;

    }

  @Override
  @NonNull
  public View getRoot() {
    // Only bind sets root. A binding made by bind reports the row view it was given, and one made
    // by the constructor reports the avatar view.
    return root != null ? root : firstView;
  }

  /** The row bind was given; the first view stands for it when built through the constructor. */
  private View root;

  /** Binds an invitation row (item_referred_user_invitation). */
  @NonNull
  public static AvatarActionsBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress, so when a break leaves the block,
    // id names exactly the view that was missing.
    int id;
    // This is a labeled block. Every failed lookup breaks out of it to the throw below, and only
    // the fully successful path returns from inside it.
    missingId: {
      id = R.id.avUserReferred;
      // findChildViewById searches rootView's descendants for the id. A null result means the row
      // layout lacks that view.
      AvatarView avUserReferred = ViewBindings.findChildViewById(rootView, id);
      if (avUserReferred == null) {
        break missingId;
      }
      id = R.id.ctaSendReminder;
      KButton ctaSendReminder = ViewBindings.findChildViewById(rootView, id);
      if (ctaSendReminder == null) {
        break missingId;
      }
      id = R.id.groupPendingStatus;
      Group groupPendingStatus = ViewBindings.findChildViewById(rootView, id);
      if (groupPendingStatus == null) {
        break missingId;
      }
      id = R.id.groupSubscriptionPayed;
      Group groupSubscriptionPayed = ViewBindings.findChildViewById(rootView, id);
      if (groupSubscriptionPayed == null) {
        break missingId;
      }
      // The lookups run in this fixed order, so when several views are missing the message names
      // the earliest one. For example, if both ivKycStatus and tvValidated are absent, the message
      // reports ivKycStatus.
      id = R.id.ivUserStatus;
      AppCompatImageView ivUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivUserStatus == null) {
        break missingId;
      }
      id = R.id.ivCardOrderStatus;
      AppCompatImageView ivCardOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCardOrderStatus == null) {
        break missingId;
      }
      id = R.id.ivTopupStatus;
      AppCompatImageView ivTopupStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivTopupStatus == null) {
        break missingId;
      }
      id = R.id.ivKycStatus;
      AppCompatImageView ivKycStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivKycStatus == null) {
        break missingId;
      }
      id = R.id.ivUserName;
      AppCompatTextView ivUserName = ViewBindings.findChildViewById(rootView, id);
      if (ivUserName == null) {
        break missingId;
      }
      id = R.id.ivUserAccountCreationDate;
      AppCompatTextView ivUserAccountCreationDate = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAccountCreationDate == null) {
        break missingId;
      }
      id = R.id.ivSubscriptionPayed;
      AppCompatImageView ivSubscriptionPayed = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscriptionPayed == null) {
        break missingId;
      }
      id = R.id.ivValidated;
      AppCompatImageView ivValidated = ViewBindings.findChildViewById(rootView, id);
      if (ivValidated == null) {
        break missingId;
      }
      id = R.id.tvCardOrderStatus;
      AppCompatTextView tvCardOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCardOrderStatus == null) {
        break missingId;
      }
      id = R.id.tvTopupStatus;
      AppCompatTextView tvTopupStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTopupStatus == null) {
        break missingId;
      }
      id = R.id.tvKycStatus;
      AppCompatTextView tvKycStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvKycStatus == null) {
        break missingId;
      }
      id = R.id.tvSubscriptionPayed;
      AppCompatTextView tvSubscriptionPayed = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionPayed == null) {
        break missingId;
      }
      id = R.id.tvValidated;
      AppCompatTextView tvValidated = ViewBindings.findChildViewById(rootView, id);
      if (tvValidated == null) {
        break missingId;
      }
      // The binding is constructed with all the found views, but the constructor keeps only the
      // avatar. That is why each view is then copied into its public field.
      AvatarActionsBinding binding = new AvatarActionsBinding(avUserReferred, ctaSendReminder, groupPendingStatus, groupSubscriptionPayed, ivUserStatus, ivCardOrderStatus, ivTopupStatus, ivKycStatus, ivUserName, ivUserAccountCreationDate, ivSubscriptionPayed, ivValidated, tvCardOrderStatus, tvTopupStatus, tvKycStatus, tvSubscriptionPayed, tvValidated);
      binding.avUserReferred = avUserReferred;
      binding.ctaSendReminder = ctaSendReminder;
      binding.groupPendingStatus = groupPendingStatus;
      binding.groupSubscriptionPayed = groupSubscriptionPayed;
      binding.ivUserStatus = ivUserStatus;
      binding.ivCardOrderStatus = ivCardOrderStatus;
      binding.ivTopupStatus = ivTopupStatus;
      binding.ivKycStatus = ivKycStatus;
      binding.ivUserName = ivUserName;
      binding.ivUserAccountCreationDate = ivUserAccountCreationDate;
      binding.ivSubscriptionPayed = ivSubscriptionPayed;
      binding.ivValidated = ivValidated;
      binding.tvCardOrderStatus = tvCardOrderStatus;
      binding.tvTopupStatus = tvTopupStatus;
      binding.tvKycStatus = tvKycStatus;
      binding.tvSubscriptionPayed = tvSubscriptionPayed;
      binding.tvValidated = tvValidated;
      // Setting root makes getRoot return the row view passed to bind rather than the avatar.
      binding.root = rootView;
      return binding;
    }
    // getResourceName turns the failing id into its full resource name. The local variable reuses
    // the label's name, which Java allows because labels live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so nothing in bind's signature warns callers. A missing view
    // aborts binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
