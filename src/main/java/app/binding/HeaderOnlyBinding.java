package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import eu.ralnovik.android.common.ui.view.HeaderView;

import androidx.viewbinding.ViewBinding;

/**
 * The root layout argument is accepted but not stored. Only the header is reachable from this
 * binding.
 */
@SuppressWarnings("ALL")
public final class HeaderOnlyBinding implements ViewBinding {
  @NonNull
  public final HeaderView header;

  public HeaderOnlyBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header) {
    this.header = header;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return header.getRootView();
  }
}
