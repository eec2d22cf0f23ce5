package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for three option items with two buttons and a message.
 */
public final class OptionsBinding implements ViewBinding {
    /**
     * Three nested bindings of one type; position in the constructor alone sets which option each
     * field holds.
     */
    @NonNull
    public final ItemTitleValuesBinding firstOption;

    @NonNull
    public final ItemTitleValuesBinding secondOption;

    @NonNull
    public final ItemTitleValuesBinding thirdOption;

    @NonNull
    public final KButton confirmButton;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final KButton cancelButton;

    /**
     * cancelButton comes first here though declared last; both buttons are KButton, so swapping
     * them compiles unnoticed.
     */
    public OptionsBinding(@NonNull KButton cancelButton, @NonNull ItemTitleValuesBinding firstOption, @NonNull ItemTitleValuesBinding secondOption, @NonNull ItemTitleValuesBinding thirdOption, @NonNull KButton confirmButton, @NonNull AppCompatTextView messageText) {
        this.cancelButton = cancelButton;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return confirmButton.getRootView();
  }
}
