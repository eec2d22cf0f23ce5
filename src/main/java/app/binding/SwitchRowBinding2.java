/*
 * Holds a header, a title text and a switch handed in by the caller. getRoot climbs from the
 * header, which gives the header itself until it is attached to a parent.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KSwitch;
import androidx.viewbinding.ViewBinding;

public final class SwitchRowBinding2 implements ViewBinding {
    @NonNull
    public final HeaderView header;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final KSwitch toggleSwitch;

    /**
     * Arguments are stored as given, with no lookup or null check.
     */
    public SwitchRowBinding2(@NonNull HeaderView header, @NonNull AppCompatTextView titleText,
        @NonNull KSwitch toggleSwitch) {
        this.header = header;
        this.titleText = titleText;
        this.toggleSwitch = toggleSwitch;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return header.getRootView();
  }
}
