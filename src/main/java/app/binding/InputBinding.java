package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

/**
 * Pairs a KButton with an EditText; the constructor only stores them.
 */
public final class InputBinding implements ViewBinding {
    @NonNull
    public final KButton button;
    @NonNull
    public final EditText input;
    public InputBinding(@NonNull final KButton button, @NonNull final EditText input) {
        this.button = button;
        this.input = input;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return button.getRootView();
  }
}
