/*
 * Holds a header, two buttons and a RecyclerView of one screen. The constructor stores them as
 * given, and nothing here sets the RecyclerView's adapter or layout manager.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding2 implements ViewBinding {
  @NonNull

  public final HeaderView header;

  @NonNull

  public final KButton primaryButton;

  @NonNull

  public final KButton secondaryButton;

  @NonNull

  public final RecyclerView list;

  public ListScreenBinding2(

      @NonNull HeaderView header,

      @NonNull KButton primaryButton,

      @NonNull KButton secondaryButton,

      @NonNull RecyclerView list) {

    this.header = header;

    this.primaryButton = primaryButton;

    this.secondaryButton = secondaryButton;

    this.list = list;

  }

  /**
   * Derived from header on each call, so the result reflects header's parents at that moment.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return header.getRootView();
  }
}
