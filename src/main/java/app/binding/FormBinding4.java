/*
 * Groups a form's views: a scroll view, a label, a submit button, two text inputs and a header.
 * The constructor stores each one as given, with no lookup or check. getRoot derives the root from
 * the scroll view instead of keeping one.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KTextInputEditText;
import androidx.viewbinding.ViewBinding;

public final class FormBinding4 implements ViewBinding {
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final KButton submitButton;

  @NonNull
  public final KTextInputEditText firstInput;

  @NonNull
  public final KTextInputEditText secondInput;

  @NonNull
  public final HeaderView header;

  /**
   * The two inputs share one type, so passing them in swapped order compiles and silently swaps
   * firstInput and secondInput.
   */
  public FormBinding4(@NonNull NestedScrollView scrollView, @NonNull AppCompatTextView label,
      @NonNull KButton submitButton, @NonNull KTextInputEditText firstInput,
      @NonNull KTextInputEditText secondInput, @NonNull HeaderView header) {
    this.scrollView = scrollView;
    this.label = label;
    this.submitButton = submitButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.header = header;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return scrollView.getRootView();
  }
}
