/*
 * Gives the parent home screen typed access to its views, so a fragment reads fields instead of
 * repeating lookups. bind walks the inflated tree in a fixed order and stops at the first view it
 * cannot find, throwing with that view's resource name. Otherwise it passes every view, plus three
 * nested bindings for the included sections, to the constructor. The pull-to-refresh layout is
 * both a field and the value of getRoot, so the tree given to bind must have one at its top.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import eu.ralnovik.android.R;

/**
 * Binding for the parent home (fragment_home_parent): the date and greeting, the referral amount,
 * the banner pager with its indicator, the children list and the cards, last transactions and
 * referral sections, all under a pull-to-refresh root.
 */
public final class FragmentHomeParentBinding implements ViewBinding {
  /**
   * Also the root: getRoot returns this same object, and no separate root field is kept.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout layoutReferralAmount;

  @NonNull
  public final View bgLayoutReferralAmount;

  @NonNull
  public final ImageView ivReferralAmount;

  @NonNull
  public final TextView tvReferralAmount;

  @NonNull
  public final ViewPager2 vpBanners;

  @NonNull
  public final TabLayout tabBanners;

  @NonNull
  public final TextView tvChildrenTitle;

  @NonNull
  public final RecyclerView rvChildren;

  /**
   * Built by HomeParentCardsBinding.bind from the include's root view, which bind finds by the
   * include's ID.
   */
  @NonNull
  public final HomeParentCardsBinding includeHomeParentCards;

  /**
   * Built in place rather than through a bind call: bind wraps the include's root, cast to
   * ConstraintLayout, together with the itemList RecyclerView found inside it.
   */
  @NonNull
  public final ConstraintRecyclerBinding includeHomeParentLastTransactions;

  @NonNull
  public final HomeParentReferralBinding includeHomeParentReferral;

  /**
   * Assigns each argument unchecked; bind checks every lookup for null before calling this.
   */
  public FragmentHomeParentBinding(@NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvDate, @NonNull TextView tvTitle,
      @NonNull FrameLayout layoutReferralAmount, @NonNull View bgLayoutReferralAmount,
      @NonNull ImageView ivReferralAmount, @NonNull TextView tvReferralAmount,
      @NonNull ViewPager2 vpBanners, @NonNull TabLayout tabBanners,
      @NonNull TextView tvChildrenTitle, @NonNull RecyclerView rvChildren,
      @NonNull HomeParentCardsBinding includeHomeParentCards,
      @NonNull ConstraintRecyclerBinding includeHomeParentLastTransactions,
      @NonNull HomeParentReferralBinding includeHomeParentReferral) {
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.layoutReferralAmount = layoutReferralAmount;
    this.bgLayoutReferralAmount = bgLayoutReferralAmount;
    this.ivReferralAmount = ivReferralAmount;
    this.tvReferralAmount = tvReferralAmount;
    this.vpBanners = vpBanners;
    this.tabBanners = tabBanners;
    this.tvChildrenTitle = tvChildrenTitle;
    this.rvChildren = rvChildren;
    this.includeHomeParentCards = includeHomeParentCards;
    this.includeHomeParentLastTransactions = includeHomeParentLastTransactions;
    this.includeHomeParentReferral = includeHomeParentReferral;
  }

  /**
   * Builds the binding from the inflated fragment_home_parent, throwing NullPointerException with
   * the resource name of the first missing view.
   */
  @NonNull
  public static FragmentHomeParentBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a failed lookup breaks out of the block it still
    // holds the ID that was not found.
    int id;
    // Labelled block: any break jumps past the return to the error code below. The label shares
    // its name with the String declared further down, which Java allows because labels have their
    // own namespace.
    missingId: {
      // Lookups run in a fixed order, so when several views are missing only the first in this
      // order is reported; e.g. with tvDate present and tvTitle absent, id ends as R.id.tvTitle.
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.layoutReferralAmount;
      FrameLayout layoutReferralAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutReferralAmount == null) {
        break missingId;
      }

      id = R.id.bgLayoutReferralAmount;
      View bgLayoutReferralAmount = ViewBindings.findChildViewById(rootView, id);
      if (bgLayoutReferralAmount == null) {
        break missingId;
      }

      id = R.id.ivReferralAmount;
      ImageView ivReferralAmount = ViewBindings.findChildViewById(rootView, id);
      if (ivReferralAmount == null) {
        break missingId;
      }

      id = R.id.tvReferralAmount;
      TextView tvReferralAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralAmount == null) {
        break missingId;
      }

      id = R.id.vpBanners;
      ViewPager2 vpBanners = ViewBindings.findChildViewById(rootView, id);
      if (vpBanners == null) {
        break missingId;
      }

      id = R.id.tabBanners;
      TabLayout tabBanners = ViewBindings.findChildViewById(rootView, id);
      if (tabBanners == null) {
        break missingId;
      }

      id = R.id.tvChildrenTitle;
      TextView tvChildrenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChildrenTitle == null) {
        break missingId;
      }

      id = R.id.rvChildren;
      RecyclerView rvChildren = ViewBindings.findChildViewById(rootView, id);
      if (rvChildren == null) {
        break missingId;
      }

      id = R.id.includeHomeParentCards;
      // Fetched as a plain View; the nested binding resolves the views inside it.
      View cards = ViewBindings.findChildViewById(rootView, id);
      if (cards == null) {
        break missingId;
      }
      HomeParentCardsBinding includeHomeParentCards = HomeParentCardsBinding.bind(cards);

      id = R.id.includeHomeParentLastTransactions;
      View lastTransactions = ViewBindings.findChildViewById(rootView, id);
      if (lastTransactions == null) {
        break missingId;
      }
      // This lookup is scoped to the include, not to rootView, so an itemList elsewhere on the
      // screen cannot be picked up; if it is missing, the error names itemList rather than the
      // include.
      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(lastTransactions, id);
      if (itemList == null) {
        break missingId;
      }
      // The cast assumes the include's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException, not with the missing-view message.
      ConstraintRecyclerBinding includeHomeParentLastTransactions =
          new ConstraintRecyclerBinding((ConstraintLayout) lastTransactions, itemList);

      id = R.id.includeHomeParentReferral;
      View referral = ViewBindings.findChildViewById(rootView, id);
      if (referral == null) {
        break missingId;
      }
      HomeParentReferralBinding includeHomeParentReferral = HomeParentReferralBinding.bind(referral);

      // Reached only when every lookup succeeded; the cast makes a SwipeRefreshLayout at the top
      // of the layout a requirement of bind.
      return new FragmentHomeParentBinding((SwipeRefreshLayout) rootView, tvDate, tvTitle,
          layoutReferralAmount, bgLayoutReferralAmount, ivReferralAmount, tvReferralAmount,
          vpBanners, tabBanners, tvChildrenTitle, rvChildren, includeHomeParentCards,
          includeHomeParentLastTransactions, includeHomeParentReferral);
    }
    // Only reached through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller that gets a binding back always gets a
    // complete one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return swipeRefreshLayout;
  }
}
