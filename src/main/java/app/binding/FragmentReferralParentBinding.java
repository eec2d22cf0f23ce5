/*
 * Gives the parent referral page typed access to thirteen views. They are a scroll container, the
 * overview views with the referral code, a credits block with its action button, the invitations
 * block with a see-more text and list, and a progress bar. inflate creates the tree detached, adds
 * it to parent on request and passes it to bind. bind resolves each view in a fixed order and
 * throws naming the first missing ID. Otherwise the root, which must be a FrameLayout, becomes the
 * value of getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * The parent's referral page (fragment_referral_parent): the overview with the code and credits, and the invitations list.
 */
public final class FragmentReferralParentBinding implements ViewBinding {
  /**
   * The FrameLayout at the top of the layout; bind finds scrollView and progressBar below it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout clParentReferralOverview;

  @NonNull
  public final TextView tvTitleOverview;

  @NonNull
  public final ImageView ivHelpOverview;

  @NonNull
  public final TextView tvReferralCodeOverview;

  @NonNull
  public final LinearLayout clParentReferralOverviewCredits;

  @NonNull
  public final TextView tvReferralTotalCreditReceive;

  @NonNull
  public final Button btReferralActionOverview;

  @NonNull
  public final LinearLayout clInvitationsLayout;

  @NonNull
  public final LinearLayout llInvitationsLayoutClickTrigger;

  @NonNull
  public final TextView tvSeeMore;

  @NonNull
  public final RecyclerView rvInvitations;

  /**
   * Looked up last, so it is reported as missing only if every other view was found.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * bind calls this once every lookup has succeeded, passing the views in this parameter order.
   */
  private FragmentReferralParentBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView scrollView, @NonNull LinearLayout clParentReferralOverview, @NonNull TextView tvTitleOverview, @NonNull ImageView ivHelpOverview, @NonNull TextView tvReferralCodeOverview, @NonNull LinearLayout clParentReferralOverviewCredits, @NonNull TextView tvReferralTotalCreditReceive, @NonNull Button btReferralActionOverview, @NonNull LinearLayout clInvitationsLayout, @NonNull LinearLayout llInvitationsLayoutClickTrigger, @NonNull TextView tvSeeMore, @NonNull RecyclerView rvInvitations, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.clParentReferralOverview = clParentReferralOverview;
    this.tvTitleOverview = tvTitleOverview;
    this.ivHelpOverview = ivHelpOverview;
    this.tvReferralCodeOverview = tvReferralCodeOverview;
    this.clParentReferralOverviewCredits = clParentReferralOverviewCredits;
    this.tvReferralTotalCreditReceive = tvReferralTotalCreditReceive;
    this.btReferralActionOverview = btReferralActionOverview;
    this.clInvitationsLayout = clInvitationsLayout;
    this.llInvitationsLayoutClickTrigger = llInvitationsLayoutClickTrigger;
    this.tvSeeMore = tvSeeMore;
    this.rvInvitations = rvInvitations;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind needs; attaching
    // is done afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_referral_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralParentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any break skips the return and lands at the error code after the block; the block can only
    // be left by a break or by the return at its end.
    missingId: {
      // Order decides what is reported: if both tvSeeMore and rvInvitations are missing, only
      // R.id.tvSeeMore appears in the message.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.clParentReferralOverview;
      LinearLayout clParentReferralOverview = ViewBindings.findChildViewById(rootView, id);
      if (clParentReferralOverview == null) {
        break missingId;
      }

      id = R.id.tvTitleOverview;
      TextView tvTitleOverview = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOverview == null) {
        break missingId;
      }

      id = R.id.ivHelpOverview;
      ImageView ivHelpOverview = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpOverview == null) {
        break missingId;
      }

      id = R.id.tvReferralCodeOverview;
      TextView tvReferralCodeOverview = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralCodeOverview == null) {
        break missingId;
      }

      id = R.id.clParentReferralOverviewCredits;
      LinearLayout clParentReferralOverviewCredits = ViewBindings.findChildViewById(rootView, id);
      if (clParentReferralOverviewCredits == null) {
        break missingId;
      }

      id = R.id.tvReferralTotalCreditReceive;
      TextView tvReferralTotalCreditReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralTotalCreditReceive == null) {
        break missingId;
      }

      id = R.id.btReferralActionOverview;
      Button btReferralActionOverview = ViewBindings.findChildViewById(rootView, id);
      if (btReferralActionOverview == null) {
        break missingId;
      }

      id = R.id.clInvitationsLayout;
      LinearLayout clInvitationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (clInvitationsLayout == null) {
        break missingId;
      }

      id = R.id.llInvitationsLayoutClickTrigger;
      LinearLayout llInvitationsLayoutClickTrigger = ViewBindings.findChildViewById(rootView, id);
      if (llInvitationsLayoutClickTrigger == null) {
        break missingId;
      }

      id = R.id.tvSeeMore;
      TextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      id = R.id.rvInvitations;
      RecyclerView rvInvitations = ViewBindings.findChildViewById(rootView, id);
      if (rvInvitations == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The FrameLayout cast makes that root type a requirement; any other root fails with
      // ClassCastException rather than the missing-view message.
      return new FragmentReferralParentBinding((FrameLayout) rootView, scrollView, clParentReferralOverview, tvTitleOverview, ivHelpOverview, tvReferralCodeOverview, clParentReferralOverviewCredits, tvReferralTotalCreditReceive, btReferralActionOverview, clInvitationsLayout, llInvitationsLayoutClickTrigger, tvSeeMore, rvInvitations, progressBar);
    }
    // getResourceName gives the full resource name for the failing ID, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    // No null is returned: callers get either a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

