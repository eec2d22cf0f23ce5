package app.binding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

import bindingsupport.LayoutBinding;

/**
 * Holds a header, two buttons and a list. The two KButton parameters share a type, so their order
 * decides which becomes primary.
 */
public final class ListScreenBinding2 implements LayoutBinding {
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

}
