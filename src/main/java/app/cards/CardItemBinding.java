/*
 * Binds one card of the card settings list: the card face, coming from an included layout, plus
 * the status rows, buttons, separators and spacers under it. inflate builds the layout and passes
 * its root to bind, which hands it to the private constructor. The constructor resolves every
 * child through find, in field order, and nests a CreditCardBinding for the included card face. A
 * single missing id throws and no binding is returned, so every public field of a constructed
 * binding holds a found view.
 */
package app.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.CreditCardBinding;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KSwitch;

/**
 * Binding of item_card_settings, one card of the card page (CardListAdapter): the card face
 * (layoutCard, an included view_credit_card) and the rows and buttons under it.
 */
public final class CardItemBinding implements ViewBinding {
  /**
   * Public and typed as CardView, so callers can style the card container directly.
   */
  @NonNull
  public final CardView root;
  @NonNull
  public final ImageView pinArrow;
  @NonNull
  public final View pinLoading;
  @NonNull
  public final View btnShareCusto;
  @NonNull
  public final View layoutGpayParent;
  @NonNull
  public final View layoutGpayTeenUnder;
  @NonNull
  public final View googlePayBtnOver;
  @NonNull
  public final View googlePayBtn;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final TextView tvSubtitle;
  @NonNull
  public final Space spaceBtnValidate;
  @NonNull
  public final KButton btnValidate;
  @NonNull
  public final KButton btnEditCusto;
  @NonNull
  public final TextView tvSubtitleSecondaryParent;
  @NonNull
  public final Space spaceTvSubtitleSecondaryParent;
  @NonNull
  public final ComposeView composeViewDeliveryStatus;
  @NonNull
  public final TextView tvGpayWarn;
  @NonNull
  public final KSwitch switchFreezeCard;
  @NonNull
  public final View layoutExpiration;
  @NonNull
  public final TextView tvExpirationStatusTitle;
  @NonNull
  public final TextView tvExpirationStatusSubtitle;
  @NonNull
  public final TextView tvExpirationStatusReorderFees;
  @NonNull
  public final KButton kbuttonExpirationReorder;
  @NonNull
  public final CreditCardBinding layoutCard;
  @NonNull
  public final View layoutActivationInfo;
  @NonNull
  public final TextView tvActivationInfo;
  @NonNull
  public final View btnViewCode;
  @NonNull
  public final TextView tvCode;
  @NonNull
  public final View separatorTop;
  @NonNull
  public final View separatorTop1;
  @NonNull
  public final View separatorCusto;
  @NonNull
  public final View separatorBottom;
  @NonNull
  public final View btnSettings;
  @NonNull
  public final TextView tvSettingsSubtitle;
  @NonNull
  public final View btnCardLost;
  @NonNull
  public final TextView tvCardLost;
  @NonNull
  public final TextView tvShareCustoReferral;
  @NonNull
  public final View layoutVirtualInfo;
  @NonNull
  public final TextView tvVirtualInfo;
  @NonNull
  public final TextView tvInfoVirtual;
  @NonNull
  public final Space spaceGpayParent;
  @NonNull
  public final Space spaceExpiration;
  @NonNull
  public final Space spaceGpayTeen;
  @NonNull
  public final Space spaceBtnCancel;
  @NonNull
  public final KButton kbuttonVirtualCardCancel;

  /**
   * Each find runs in turn; the first id with no matching view throws, so the later fields are
   * never looked up.
   */
  private CardItemBinding(@NonNull CardView root) {
    this.root = root;
    // Types are checked only at each assignment: find's cast is unchecked, so a view of the wrong
    // type throws ClassCastException here rather than inside find.
    this.pinArrow = find(root, R.id.pin_arrow);
    this.pinLoading = find(root, R.id.pin_loading);
    this.btnShareCusto = find(root, R.id.btn_share_custo);
    this.layoutGpayParent = find(root, R.id.layout_gpay_parent);
    this.layoutGpayTeenUnder = find(root, R.id.layout_gpay_teen_under);
    this.googlePayBtnOver = find(root, R.id.google_pay_btn_over);
    this.googlePayBtn = find(root, R.id.google_pay_btn);
    this.tvTitle = find(root, R.id.tv_title);
    this.tvSubtitle = find(root, R.id.tv_subtitle);
    this.spaceBtnValidate = find(root, R.id.space_btn_validate);
    this.btnValidate = find(root, R.id.btn_validate);
    this.btnEditCusto = find(root, R.id.btn_edit_custo);
    this.tvSubtitleSecondaryParent = find(root, R.id.tv_subtitle_secondary_parent);
    this.spaceTvSubtitleSecondaryParent = find(root, R.id.space_tv_subtitle_secondary_parent);
    this.composeViewDeliveryStatus = find(root, R.id.compose_view_delivery_status);
    this.tvGpayWarn = find(root, R.id.tv_gpay_warn);
    this.switchFreezeCard = find(root, R.id.switch_freeze_card);
    this.layoutExpiration = find(root, R.id.layout_expiration);
    this.tvExpirationStatusTitle = find(root, R.id.tv_expiration_status_title);
    this.tvExpirationStatusSubtitle = find(root, R.id.tv_expiration_status_subtitle);
    this.tvExpirationStatusReorderFees = find(root, R.id.tv_expiration_status_reorder_fees);
    this.kbuttonExpirationReorder = find(root, R.id.kbutton_expiration_reorder);
    // The included card face is found like any other child, and its root is then passed to
    // CreditCardBinding.bind, so its own children must also be present.
    this.layoutCard = CreditCardBinding.bind(find(root, R.id.layout_card));
    this.layoutActivationInfo = find(root, R.id.layout_activation_info);
    this.tvActivationInfo = find(root, R.id.tv_activation_info);
    this.btnViewCode = find(root, R.id.btn_view_code);
    this.tvCode = find(root, R.id.tv_code);
    this.separatorTop = find(root, R.id.separator_top);
    this.separatorTop1 = find(root, R.id.separator_top1);
    this.separatorCusto = find(root, R.id.separator_custo);
    this.separatorBottom = find(root, R.id.separator_bottom);
    this.btnSettings = find(root, R.id.btn_settings);
    this.tvSettingsSubtitle = find(root, R.id.tv_settings_subtitle);
    this.btnCardLost = find(root, R.id.btn_card_lost);
    this.tvCardLost = find(root, R.id.tv_card_lost);
    this.tvShareCustoReferral = find(root, R.id.tv_share_custo_referral);
    this.layoutVirtualInfo = find(root, R.id.layout_virtual_info);
    this.tvVirtualInfo = find(root, R.id.tv_virtual_info);
    this.tvInfoVirtual = find(root, R.id.tv_info_virtual);
    this.spaceGpayParent = find(root, R.id.space_gpay_parent);
    this.spaceExpiration = find(root, R.id.space_expiration);
    this.spaceGpayTeen = find(root, R.id.space_gpay_teen);
    this.spaceBtnCancel = find(root, R.id.space_btn_cancel);
    this.kbuttonVirtualCardCancel = find(root, R.id.kbutton_virtual_card_cancel);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the card root and not the parent; the optional
    // attach happens through addView afterwards.
    View root = inflater.inflate(R.layout.item_card_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // The root must be a CardView; any other type throws here before any child lookup.
    return new CardItemBinding((CardView) rootView);
  }

  /** Throws naming the missing view, as generated bindings do. */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // Searches under rootView for the id; a null result is turned straight into an exception so
    // that no field is ever left null.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    // Generic erasure makes this cast unchecked; the real type check happens where the caller
    // assigns the result.
    return (T) view;
  }
}
