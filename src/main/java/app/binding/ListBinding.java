/*
 * Holds a Group, a header, two RecyclerViews and a text view of one layout; the constructor only
 * stores references.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import eu.ralnovik.android.common.ui.view.HeaderView;

import androidx.viewbinding.ViewBinding;

public final class ListBinding implements ViewBinding {
  /**
   * A ConstraintLayout Group only applies visibility and elevation to the views it references and
   * draws nothing itself.
   */
  @NonNull

  public final Group group;

  @NonNull

  public final HeaderView header;

  @NonNull

  public final RecyclerView primaryList;

  @NonNull

  public final RecyclerView secondaryList;

  @NonNull

  public final AppCompatTextView emptyText;

  public ListBinding(

      @NonNull Group group,

      @NonNull HeaderView header,

      @NonNull RecyclerView primaryList,

      @NonNull RecyclerView secondaryList,

      @NonNull AppCompatTextView emptyText) {

    this.group = group;

    this.header = header;

    this.primaryList = primaryList;

    this.secondaryList = secondaryList;

    this.emptyText = emptyText;

  }

  /**
   * Climbs from group, which draws nothing itself, to the top of its current hierarchy.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return group.getRootView();
  }
}
