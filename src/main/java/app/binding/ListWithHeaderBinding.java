package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import viewbinding.LayoutBinding;

/**
 * Holds a nested TitleBinding for an included header, plus an icon and a list.
 */
public final class ListWithHeaderBinding implements LayoutBinding {
  @NonNull
  public final TitleBinding includedHeader;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  public ListWithHeaderBinding(@NonNull TitleBinding includedHeader, @NonNull ImageView icon,
      @NonNull RecyclerView list) {
    this.includedHeader = includedHeader;
    this.icon = icon;
    this.list = list;
  }
}
