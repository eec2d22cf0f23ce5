package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KSegmentedControl;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the button, root layout, header, list, segmented control, refresh layout and empty-state
 * text.
 */
public final class RefreshableListBinding implements ViewBinding {
  @NonNull
  public final KButton button;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final KSegmentedControl segmentedControl;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView emptyText;

  /**
   * constraintLayout3 is taken as a parameter but not kept as a field. Keep its slot when calling,
   * or the arguments that follow shift position.
   */
  public RefreshableListBinding(@NonNull KButton button, @NonNull ConstraintLayout rootLayout,
      @NonNull HeaderView header, @NonNull ConstraintLayout constraintLayout3,
      @NonNull RecyclerView list, @NonNull KSegmentedControl segmentedControl,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull AppCompatTextView emptyText) {
    this.button = button;
    this.rootLayout = rootLayout;
    this.header = header;
    this.list = list;
    this.segmentedControl = segmentedControl;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
