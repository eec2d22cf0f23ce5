/*
 * Gathers the views of a coordinator-based screen into one object of public final fields: an app
 * bar, toolbar, tabs row, scrolling content, list, progress bar, two limit cells and two groups.
 * The constructor takes the root first, then every child view, and stores each unchanged. getRoot
 * returns the stored coordinator layout itself, so it is the same view whether or not the tree is
 * attached to a window.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.designsystem.AvatarView;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KLimitCell;
import eu.ralnovik.android.designsystem.KProgressBar;

public final class CoordinatorScreenBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final LinearLayoutCompat tabsRow;

  @NonNull
  public final KButton primaryButton;

  @NonNull
  public final KButton secondaryButton;

  /**
   * Both Group fields are ConstraintLayout helpers that apply their visibility to the views they
   * reference. A visibility set directly on one member can therefore be replaced by the group's on
   * the next layout pass.
   */
  @NonNull
  public final Group topGroup;

  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final KLimitCell limitCellOne;

  @NonNull
  public final KLimitCell limitCellTwo;

  @NonNull
  public final KProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * Arguments arrive in the same order as the fields and are assigned one to one. None is checked
   * at run time. The three AppCompatTextView and two KButton parameters share types, so their
   * order is not checked by the compiler.
   */
  public CoordinatorScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AvatarView avatarView,
      @NonNull LinearLayoutCompat tabsRow, @NonNull KButton primaryButton,
      @NonNull KButton secondaryButton, @NonNull Group topGroup, @NonNull Group bottomGroup,
      @NonNull ConstraintLayout contentLayout, @NonNull NestedScrollView scrollContainer,
      @NonNull KLimitCell limitCellOne, @NonNull KLimitCell limitCellTwo,
      @NonNull KProgressBar progressBar, @NonNull RecyclerView recyclerList,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatarView = avatarView;
    this.tabsRow = tabsRow;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.topGroup = topGroup;
    this.bottomGroup = bottomGroup;
    this.contentLayout = contentLayout;
    this.scrollContainer = scrollContainer;
    this.limitCellOne = limitCellOne;
    this.limitCellTwo = limitCellTwo;
    this.progressBar = progressBar;
    this.recyclerList = recyclerList;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  /**
   * This binding hands back the exact view it was given, rather than deriving one through
   * getRootView.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
