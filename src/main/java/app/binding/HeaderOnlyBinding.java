package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import eu.ralnovik.android.common.ui.view.HeaderView;

import views.Binding;

/**
 * The root layout argument is accepted but not stored. Only the header is reachable from this
 * binding.
 */
@SuppressWarnings("ALL")
public final class HeaderOnlyBinding implements Binding {
  @NonNull
  public final HeaderView header;

  public HeaderOnlyBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header) {
    this.header = header;
  }
}
