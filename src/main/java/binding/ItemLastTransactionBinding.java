/*
 * Gives typed access to one last-transactions row, either by inflating the row's layout and
 * binding it or by binding a root that already exists. inflate always creates the view unattached
 * and only then adds it to the parent when asked, so bind sees the same tree either way. bind
 * finds sixteen views by id under the root and stops with a NullPointerException naming the first
 * one absent. Otherwise it hands them all to the private constructor, together with the root cast
 * to ConstraintLayout, so every field is non-null on any instance this class returns.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.AvatarView;

/**
 * A row of the parent home's last transactions (item_last_transaction): who and what, the amount
 * and its round-up, and the reaction and comment buttons.
 */
public final class ItemLastTransactionBinding implements ViewBinding {
  /**
   * The row's own root, exposed only through getRoot so that callers get it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final AvatarView avatarviewLastTransactionsCategory;
  /**
   * The user frame and the user avatar are bound separately, and both are required; bind throws if
   * either id is absent.
   */
  @NonNull
  public final FrameLayout framelayoutLastTransactionsUser;
  @NonNull
  public final AvatarView imageviewLastTransactionsUser;
  @NonNull
  public final TextView textviewLastTransactionsTitle;
  @NonNull
  public final TextView textviewLastTransactionsDescription;
  @NonNull
  public final TextView textviewLastTransactionsPrice;
  @NonNull
  public final ImageView ivIcon;
  @NonNull
  public final TextView textviewLastTransactionsSubprice;
  @NonNull
  public final AvatarView avatarChatMe;
  /**
   * The reaction and chat views are looked up like the rest, so a layout that lacks any one of
   * them cannot be bound.
   */
  @NonNull
  public final TextView emojiHeart;
  @NonNull
  public final TextView emojiThumb;
  @NonNull
  public final TextView tvChat;
  @NonNull
  public final ImageView ivChatSeen;
  @NonNull
  public final ImageView ivChatUnseenBackground;
  @NonNull
  public final ImageView ivChatUnseen;
  /**
   * Typed as plain View, so any view class with this id passes the lookup without a cast failure.
   */
  @NonNull
  public final View rvSeparator;

  /**
   * Private; bind is the only caller and passes the arguments in field order.
   */
  private ItemLastTransactionBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatarviewLastTransactionsCategory, @NonNull FrameLayout framelayoutLastTransactionsUser, @NonNull AvatarView imageviewLastTransactionsUser, @NonNull TextView textviewLastTransactionsTitle, @NonNull TextView textviewLastTransactionsDescription, @NonNull TextView textviewLastTransactionsPrice, @NonNull ImageView ivIcon, @NonNull TextView textviewLastTransactionsSubprice, @NonNull AvatarView avatarChatMe, @NonNull TextView emojiHeart, @NonNull TextView emojiThumb, @NonNull TextView tvChat, @NonNull ImageView ivChatSeen, @NonNull ImageView ivChatUnseenBackground, @NonNull ImageView ivChatUnseen, @NonNull View rvSeparator) {
    this.rootView = rootView;
    this.avatarviewLastTransactionsCategory = avatarviewLastTransactionsCategory;
    this.framelayoutLastTransactionsUser = framelayoutLastTransactionsUser;
    this.imageviewLastTransactionsUser = imageviewLastTransactionsUser;
    this.textviewLastTransactionsTitle = textviewLastTransactionsTitle;
    this.textviewLastTransactionsDescription = textviewLastTransactionsDescription;
    this.textviewLastTransactionsPrice = textviewLastTransactionsPrice;
    this.ivIcon = ivIcon;
    this.textviewLastTransactionsSubprice = textviewLastTransactionsSubprice;
    this.avatarChatMe = avatarChatMe;
    this.emojiHeart = emojiHeart;
    this.emojiThumb = emojiThumb;
    this.tvChat = tvChat;
    this.ivChatSeen = ivChatSeen;
    this.ivChatUnseenBackground = ivChatUnseenBackground;
    this.ivChatUnseen = ivChatUnseen;
    this.rvSeparator = rvSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, addView
   * throws a NullPointerException.
   */
  @NonNull
  public static ItemLastTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the row, while a non-null parent still lets
    // it build the root's layout params from the XML. Attachment, if asked for, happens explicitly
    // on the next line.
    View root = inflater.inflate(R.layout.item_last_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attachment, so if a child is absent it throws with the row already added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemLastTransactionBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id naming the missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so on a break, id names exactly the view that was not
      // found. The order here decides which absent view is reported first.
      id = R.id.avatarviewLastTransactionsCategory;
      // findChildViewById searches among the root's children and their descendants. Its generic
      // result is cast to the declared type on assignment, so a view of another class under this
      // id throws ClassCastException instead of the missing-view error.
      AvatarView avatarviewLastTransactionsCategory = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewLastTransactionsCategory == null) {
        break missingId;
      }
      id = R.id.framelayoutLastTransactionsUser;
      FrameLayout framelayoutLastTransactionsUser = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutLastTransactionsUser == null) {
        break missingId;
      }
      id = R.id.imageviewLastTransactionsUser;
      AvatarView imageviewLastTransactionsUser = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLastTransactionsUser == null) {
        break missingId;
      }
      id = R.id.textviewLastTransactionsTitle;
      TextView textviewLastTransactionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewLastTransactionsTitle == null) {
        break missingId;
      }
      id = R.id.textviewLastTransactionsDescription;
      TextView textviewLastTransactionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewLastTransactionsDescription == null) {
        break missingId;
      }
      id = R.id.textviewLastTransactionsPrice;
      TextView textviewLastTransactionsPrice = ViewBindings.findChildViewById(rootView, id);
      if (textviewLastTransactionsPrice == null) {
        break missingId;
      }
      // ivIcon is looked up between the price and the subprice. Moving it changes only which
      // absent view gets reported, not the result when all the views are present.
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.textviewLastTransactionsSubprice;
      TextView textviewLastTransactionsSubprice = ViewBindings.findChildViewById(rootView, id);
      if (textviewLastTransactionsSubprice == null) {
        break missingId;
      }
      id = R.id.avatarChatMe;
      AvatarView avatarChatMe = ViewBindings.findChildViewById(rootView, id);
      if (avatarChatMe == null) {
        break missingId;
      }
      id = R.id.emojiHeart;
      TextView emojiHeart = ViewBindings.findChildViewById(rootView, id);
      if (emojiHeart == null) {
        break missingId;
      }
      id = R.id.emojiThumb;
      TextView emojiThumb = ViewBindings.findChildViewById(rootView, id);
      if (emojiThumb == null) {
        break missingId;
      }
      id = R.id.tvChat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }
      id = R.id.ivChatSeen;
      ImageView ivChatSeen = ViewBindings.findChildViewById(rootView, id);
      if (ivChatSeen == null) {
        break missingId;
      }
      id = R.id.ivChatUnseenBackground;
      ImageView ivChatUnseenBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivChatUnseenBackground == null) {
        break missingId;
      }
      id = R.id.ivChatUnseen;
      ImageView ivChatUnseen = ViewBindings.findChildViewById(rootView, id);
      if (ivChatUnseen == null) {
        break missingId;
      }
      // Last lookup; only after it succeeds is the row known to be complete.
      id = R.id.rvSeparator;
      View rvSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rvSeparator == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all the lookups, so a root of another type throws
      // ClassCastException only once every child has been found.
      return new ItemLastTransactionBinding((ConstraintLayout) rootView, avatarviewLastTransactionsCategory, framelayoutLastTransactionsUser, imageviewLastTransactionsUser, textviewLastTransactionsTitle, textviewLastTransactionsDescription, textviewLastTransactionsPrice, ivIcon, textviewLastTransactionsSubprice, avatarChatMe, emojiHeart, emojiThumb, tvChat, ivChatSeen, ivChatUnseenBackground, ivChatUnseen, rvSeparator);
    }
    // Runs only on the break path. getResourceName maps the saved id to a name such as
    // package:id/tvChat for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
