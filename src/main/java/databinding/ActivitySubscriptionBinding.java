/*
 * Binds activity_subscription to twenty-two typed view fields. inflate builds the layout, bind
 * resolves every view through find in field order, and the private constructor stores them beside
 * a root kept as a plain View. A single missing id stops binding with a NullPointerException
 * naming that id. A layout change must keep all twenty-two ids, or this class must change with it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;

/**
 * Binds layout activity_subscription: the member's plan (active or suspended), the trial notice,
 * the referral credit, the payment-method options and the heart's animation.
 */
public final class ActivitySubscriptionBinding implements ViewBinding {
  /**
   * Kept as View rather than a layout class, so the layout's root may be of any type and bind
   * needs no cast for it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout subscriptionParentReferralLayout;

  @NonNull
  public final TextView subscriptionParentReferralTitle;

  @NonNull
  public final TextView subscriptionParentReferralSubtitle;

  @NonNull
  public final TextView karderSince;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LinearLayout activeSubscription;

  @NonNull
  public final TextView subscriptionTitle;

  @NonNull
  public final ImageView mascot1;

  @NonNull
  public final TextView subscriptionNextBilling;

  @NonNull
  public final MaterialButton kbuttonYearly;

  @NonNull
  public final LinearLayout subscriptionSuspendedLayout;

  @NonNull
  public final TextView subscriptionSuspendedTitle;

  @NonNull
  public final MaterialButton resumeSubscription;

  @NonNull
  public final LinearLayout warningUpdateLayout;

  /**
   * Typed as plain View, so any view class can draw the border.
   */
  @NonNull
  public final View warningBorder;

  @NonNull
  public final ImageView warningTitleIcon;

  @NonNull
  public final TextView warningTitle;

  @NonNull
  public final TextView warningDetail;

  @NonNull
  public final MaterialButton warningCTA;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final ImageView heart;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  /**
   * Parameters match the field order, and bind passes its locals in the same order. A new view
   * needs a field, a parameter, an assignment and a lookup, all kept in step.
   */
  private ActivitySubscriptionBinding(@NonNull View rootView, @NonNull LinearLayout subscriptionParentReferralLayout, @NonNull TextView subscriptionParentReferralTitle, @NonNull TextView subscriptionParentReferralSubtitle, @NonNull TextView karderSince, @NonNull HeaderView headerView, @NonNull LinearLayout activeSubscription, @NonNull TextView subscriptionTitle, @NonNull ImageView mascot1, @NonNull TextView subscriptionNextBilling, @NonNull MaterialButton kbuttonYearly, @NonNull LinearLayout subscriptionSuspendedLayout, @NonNull TextView subscriptionSuspendedTitle, @NonNull MaterialButton resumeSubscription, @NonNull LinearLayout warningUpdateLayout, @NonNull View warningBorder, @NonNull ImageView warningTitleIcon, @NonNull TextView warningTitle, @NonNull TextView warningDetail, @NonNull MaterialButton warningCTA, @NonNull RecyclerView optionsList, @NonNull ImageView heart, @NonNull LottieAnimationView lottieAnimation) {
    this.rootView = rootView;
    this.subscriptionParentReferralLayout = subscriptionParentReferralLayout;
    this.subscriptionParentReferralTitle = subscriptionParentReferralTitle;
    this.subscriptionParentReferralSubtitle = subscriptionParentReferralSubtitle;
    this.karderSince = karderSince;
    this.headerView = headerView;
    this.activeSubscription = activeSubscription;
    this.subscriptionTitle = subscriptionTitle;
    this.mascot1 = mascot1;
    this.subscriptionNextBilling = subscriptionNextBilling;
    this.kbuttonYearly = kbuttonYearly;
    this.subscriptionSuspendedLayout = subscriptionSuspendedLayout;
    this.subscriptionSuspendedTitle = subscriptionSuspendedTitle;
    this.resumeSubscription = resumeSubscription;
    this.warningUpdateLayout = warningUpdateLayout;
    this.warningBorder = warningBorder;
    this.warningTitleIcon = warningTitleIcon;
    this.warningTitle = warningTitle;
    this.warningDetail = warningDetail;
    this.warningCTA = warningCTA;
    this.optionsList = optionsList;
    this.heart = heart;
    this.lottieAnimation = lottieAnimation;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the inflated root as a View; callers that need its layout class must cast it.
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while inflating, and the root joins it only when
    // attachToParent is true, which then needs a non-null parent. The one-argument inflate passes
    // null and false, so its root gets no params from a parent.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // Lookups run top to bottom, and the first missing view throws, so later ids are never
    // checked. For example, with mascot1 gone, the error names mascot1 even if heart is gone too.
    LinearLayout subscriptionParentReferralLayout = find(rootView, R.id.subscriptionParentReferralLayout);
    TextView subscriptionParentReferralTitle = find(rootView, R.id.subscriptionParentReferralTitle);
    TextView subscriptionParentReferralSubtitle = find(rootView, R.id.subscriptionParentReferralSubtitle);
    TextView karderSince = find(rootView, R.id.karderSince);
    HeaderView headerView = find(rootView, R.id.headerView);
    LinearLayout activeSubscription = find(rootView, R.id.activeSubscription);
    TextView subscriptionTitle = find(rootView, R.id.subscriptionTitle);
    ImageView mascot1 = find(rootView, R.id.mascot1);
    TextView subscriptionNextBilling = find(rootView, R.id.subscriptionNextBilling);
    MaterialButton kbuttonYearly = find(rootView, R.id.kbuttonYearly);
    LinearLayout subscriptionSuspendedLayout = find(rootView, R.id.subscriptionSuspendedLayout);
    TextView subscriptionSuspendedTitle = find(rootView, R.id.subscriptionSuspendedTitle);
    MaterialButton resumeSubscription = find(rootView, R.id.resumeSubscription);
    LinearLayout warningUpdateLayout = find(rootView, R.id.warningUpdateLayout);
    View warningBorder = find(rootView, R.id.warningBorder);
    ImageView warningTitleIcon = find(rootView, R.id.warningTitleIcon);
    TextView warningTitle = find(rootView, R.id.warningTitle);
    TextView warningDetail = find(rootView, R.id.warningDetail);
    MaterialButton warningCTA = find(rootView, R.id.warningCTA);
    RecyclerView optionsList = find(rootView, R.id.optionsList);
    ImageView heart = find(rootView, R.id.heart);
    LottieAnimationView lottieAnimation = find(rootView, R.id.lottieAnimation);
    // Reached only when all twenty-two lookups found a view, so every field the constructor stores
    // is non-null.
    return new ActivitySubscriptionBinding(rootView, subscriptionParentReferralLayout, subscriptionParentReferralTitle, subscriptionParentReferralSubtitle, karderSince, headerView, activeSubscription, subscriptionTitle, mascot1, subscriptionNextBilling, kbuttonYearly, subscriptionSuspendedLayout, subscriptionSuspendedTitle, resumeSubscription, warningUpdateLayout, warningBorder, warningTitleIcon, warningTitle, warningDetail, warningCTA, optionsList, heart, lottieAnimation);
  }

  /**
   * T is inferred from the local each result is assigned to, and the cast to that class happens at
   * the call in bind. A view of another class there throws ClassCastException rather than the
   * NullPointerException below.
   */
  private static <T extends View> T find(View rootView, int id) {
    // Searches the root's children, not the root itself, and returns null when the root isn't a
    // ViewGroup. This helper then reports that case as a missing view.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName turns the int id into its resource name, so the message names the missing
      // view instead of giving a bare number.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
