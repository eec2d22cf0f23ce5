/*
 * Holds typed references to the views of the teen referral screen, so callers can reach them
 * without repeated lookups. The static bind method finds each of fifteen views by id below the
 * given root. It then hands them, with the root, to the private constructor, which is the only way
 * to get an instance. Fields are final and set once, so a binding made from one inflated tree
 * keeps pointing at that tree's views even if the layout is inflated again.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import eu.ralnovik.android.R;

/**
 * Binds layout fragment_referral_teen: the teen's referral page, its credits, its parent block and its referred friends.
 */
public final class FragmentReferralTeenBinding implements ViewBinding {
  /**
   * The root is kept as a plain View: bind never casts it, so any container type passed in is
   * accepted and getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final LinearLayout layoutCode;

  @NonNull
  public final AppCompatTextView tvCodeValue;

  @NonNull
  public final LinearLayout layoutValidated;

  @NonNull
  public final AppCompatTextView tvValidatedAmount;

  @NonNull
  public final LinearLayout layoutPending;

  @NonNull
  public final AppCompatTextView tvPendingAmount;

  @NonNull
  public final LinearLayout layoutPendingParent;

  @NonNull
  public final AppCompatTextView tvPendingAmountParent;

  @NonNull
  public final AppCompatTextView tvParentInfo;

  @NonNull
  public final MaterialButton btnParent;

  @NonNull
  public final LinearLayout llInvitationsLayoutClickTrigger;

  @NonNull
  public final RecyclerView rvReferrer;

  @NonNull
  public final MaterialButton btnSeeAll;

  @NonNull
  public final MaterialButton btnInviteFriend;

  /**
   * The constructor is private, so bind is the only entry point, and its null check runs before
   * every construction.
   */
  private FragmentReferralTeenBinding(@NonNull View rootView, @NonNull AppCompatTextView tvTitle, @NonNull LinearLayout layoutCode, @NonNull AppCompatTextView tvCodeValue, @NonNull LinearLayout layoutValidated, @NonNull AppCompatTextView tvValidatedAmount, @NonNull LinearLayout layoutPending, @NonNull AppCompatTextView tvPendingAmount, @NonNull LinearLayout layoutPendingParent, @NonNull AppCompatTextView tvPendingAmountParent, @NonNull AppCompatTextView tvParentInfo, @NonNull MaterialButton btnParent, @NonNull LinearLayout llInvitationsLayoutClickTrigger, @NonNull RecyclerView rvReferrer, @NonNull MaterialButton btnSeeAll, @NonNull MaterialButton btnInviteFriend) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.layoutCode = layoutCode;
    this.tvCodeValue = tvCodeValue;
    this.layoutValidated = layoutValidated;
    this.tvValidatedAmount = tvValidatedAmount;
    this.layoutPending = layoutPending;
    this.tvPendingAmount = tvPendingAmount;
    this.layoutPendingParent = layoutPendingParent;
    this.tvPendingAmountParent = tvPendingAmountParent;
    this.tvParentInfo = tvParentInfo;
    this.btnParent = btnParent;
    this.llInvitationsLayoutClickTrigger = llInvitationsLayoutClickTrigger;
    this.rvReferrer = rvReferrer;
    this.btnSeeAll = btnSeeAll;
    this.btnInviteFriend = btnInviteFriend;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same view that was passed to bind, not one of the children found inside it.
    return rootView;
  }

  @NonNull
  public static FragmentReferralTeenBinding bind(@NonNull View rootView) {
    // All fifteen lookups run before any check. findChildViewById returns null rather than
    // throwing when an id has no match, so a missing view is only detected once the whole list has
    // been searched.
    AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
    LinearLayout layoutCode = ViewBindings.findChildViewById(rootView, R.id.layoutCode);
    AppCompatTextView tvCodeValue = ViewBindings.findChildViewById(rootView, R.id.tvCodeValue);
    LinearLayout layoutValidated = ViewBindings.findChildViewById(rootView, R.id.layoutValidated);
    AppCompatTextView tvValidatedAmount = ViewBindings.findChildViewById(rootView, R.id.tvValidatedAmount);
    LinearLayout layoutPending = ViewBindings.findChildViewById(rootView, R.id.layoutPending);
    AppCompatTextView tvPendingAmount = ViewBindings.findChildViewById(rootView, R.id.tvPendingAmount);
    LinearLayout layoutPendingParent = ViewBindings.findChildViewById(rootView, R.id.layoutPendingParent);
    AppCompatTextView tvPendingAmountParent = ViewBindings.findChildViewById(rootView, R.id.tvPendingAmountParent);
    AppCompatTextView tvParentInfo = ViewBindings.findChildViewById(rootView, R.id.tvParentInfo);
    MaterialButton btnParent = ViewBindings.findChildViewById(rootView, R.id.btnParent);
    LinearLayout llInvitationsLayoutClickTrigger = ViewBindings.findChildViewById(rootView, R.id.llInvitationsLayoutClickTrigger);
    // The RecyclerView is only bound here; this class sets no adapter or layout manager on it.
    RecyclerView rvReferrer = ViewBindings.findChildViewById(rootView, R.id.rvReferrer);
    MaterialButton btnSeeAll = ViewBindings.findChildViewById(rootView, R.id.btnSeeAll);
    MaterialButton btnInviteFriend = ViewBindings.findChildViewById(rootView, R.id.btnInviteFriend);
    // This is one combined check: if any one of the fifteen is null, for example btnSeeAll alone,
    // the whole bind fails.
    if (tvTitle == null || layoutCode == null || tvCodeValue == null || layoutValidated == null || tvValidatedAmount == null || layoutPending == null || tvPendingAmount == null || layoutPendingParent == null || tvPendingAmountParent == null || tvParentInfo == null || btnParent == null || llInvitationsLayoutClickTrigger == null || rvReferrer == null || btnSeeAll == null || btnInviteFriend == null) {
      // The message names only the layout, not which view was absent, so finding the culprit means
      // comparing the layout's ids with the lookups above.
      throw new NullPointerException("Missing required view in fragment_referral_teen");
    }
    // Arguments are matched to the constructor by position. Six AppCompatTextViews, five
    // LinearLayouts and three MaterialButtons share types, so swapping two of one type would
    // compile and silently bind the wrong view.
    return new FragmentReferralTeenBinding(rootView, tvTitle, layoutCode, tvCodeValue, layoutValidated, tvValidatedAmount, layoutPending, tvPendingAmount, layoutPendingParent, tvPendingAmountParent, tvParentInfo, btnParent, llInvitationsLayoutClickTrigger, rvReferrer, btnSeeAll, btnInviteFriend);
  }
}
