/*
 * Binds a ConstraintLayout screen that holds a header, a segmented control, a swipe-to-refresh
 * layout with a list, an empty state with its text, and a button. bind finds seven children by id
 * and stops with a NullPointerException naming the first missing one. Otherwise it builds the
 * binding with the cast root, and getRoot returns that root.
 */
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
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import android.view.View;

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

  /** The empty state (constraintLayout3), shown instead of the list when there is nothing to list. */
  @NonNull
  public final ConstraintLayout clEmptyLayout;

  /**
   * Parameter order differs from field order: the empty-state layout comes fourth, before the
   * list, and is the value stored in clEmptyLayout, so bind must pass it in that slot.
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
    this.clEmptyLayout = constraintLayout3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RefreshableListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labelled block with id set to the view it was seeking,
    // which skips the return.
    missingId: {
      id = R.id.button;
      // The generic findChildViewById infers its type from the variable, so no cast is visible. A
      // view of another type under this id throws ClassCastException on assignment.
      KButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.clEmptyLayout;
      ConstraintLayout clEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyLayout == null) {
        break missingId;
      }
      // The list is looked up under R.id.rvInvitations, an id whose name differs from the field's
      // name.
      id = R.id.rvInvitations;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      id = R.id.segmentedControl;
      KSegmentedControl segmentedControl = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControl == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.emptyText;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout only after all seven lookups succeed.
      return new RefreshableListBinding(button, (ConstraintLayout) rootView, header, clEmptyLayout, list,
          segmentedControl, refreshLayout, emptyText);
    }
    // For example, if the button and header are found but R.id.clEmptyLayout is not, id holds
    // R.id.clEmptyLayout and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
