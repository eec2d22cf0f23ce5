/*
 * Holds a close button, a header, four digit input fields and a message text, all assigned by the
 * constructor. There is no root field: getRoot climbs from the close button to the top of whatever
 * hierarchy it is in at call time.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.common.ui.view.KardButtonCircle;
import eu.ralnovik.android.designsystem.KTextInputEditText;
import androidx.viewbinding.ViewBinding;

public final class PinInputBinding implements ViewBinding {

    @NonNull
    public final KardButtonCircle closeButton;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final KTextInputEditText digit1;
    @NonNull
    public final KTextInputEditText digit2;
    @NonNull
    public final KTextInputEditText digit3;
    @NonNull
    public final KTextInputEditText digit4;
    @NonNull
    public final TextView messageText;

    /**
     * digit1 to digit4 share a type, so their order here is the only thing that maps each field to
     * its position. A swap compiles without complaint.
     */
    public PinInputBinding(
        @NonNull KardButtonCircle closeButton,
        @NonNull HeaderView header,
        @NonNull KTextInputEditText digit1,
        @NonNull KTextInputEditText digit2,
        @NonNull KTextInputEditText digit3,
        @NonNull KTextInputEditText digit4,
        @NonNull TextView messageText
    ) {
        this.closeButton = closeButton;
        this.header = header;
        this.digit1 = digit1;
        this.digit2 = digit2;
        this.digit3 = digit3;
        this.digit4 = digit4;
        this.messageText = messageText;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return closeButton.getRootView();
  }
}
