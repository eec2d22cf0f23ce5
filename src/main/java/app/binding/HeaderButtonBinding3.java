/*
 * Groups a header, a confirm button, two text views and the binding of a nested page-state layout,
 * all handed in by the caller. getRoot climbs from the header to the top of its hierarchy.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import binding.TextQuadBinding;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class HeaderButtonBinding3 implements ViewBinding {
    @NonNull
    public final HeaderView header;

    /**
     * This is a binding, not a view: its own views are reached through it rather than through
     * fields here.
     */
    @NonNull
    public final TextQuadBinding pageState;

    @NonNull
    public final KButton confirmButton;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final TextView messageText;

    public HeaderButtonBinding3(@NonNull HeaderView header, @NonNull TextQuadBinding pageState,
        @NonNull KButton confirmButton, @NonNull AppCompatTextView titleText,
        @NonNull TextView messageText) {
        this.header = header;
        this.pageState = pageState;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return header.getRootView();
  }
}
