/*
 * Holds an already-found set of form views: a button, six text inputs, a header, a nested scroll
 * view, a nested ProgressBinding and one plain view. There is no bind or inflate here, so callers
 * look the views up themselves and pass them to the constructor, which only stores them.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KTextInputEditText;

public final class FormBinding3 implements ViewBinding {
    @NonNull
    public final KButton button;
    @NonNull
    public final KTextInputEditText firstInput;
    @NonNull
    public final KTextInputEditText secondInput;
    @NonNull
    public final KTextInputEditText thirdInput;
    @NonNull
    public final KTextInputEditText fourthInput;
    @NonNull
    public final KTextInputEditText fifthInput;
    @NonNull
    public final KTextInputEditText sixthInput;
    @NonNull
    public final HeaderView headerView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ProgressBinding progress;
    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View view;

    /**
     * The six inputs share one type and are assigned strictly by position, first to sixth, so the
     * call site's argument order decides which field each input becomes.
     */
    public FormBinding3(@NonNull KButton kButton, @NonNull KTextInputEditText kTextInputEditText, @NonNull KTextInputEditText kTextInputEditText2, @NonNull KTextInputEditText kTextInputEditText3, @NonNull KTextInputEditText kTextInputEditText4, @NonNull KTextInputEditText kTextInputEditText5, @NonNull KTextInputEditText kTextInputEditText6, @NonNull HeaderView headerView, @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBinding progressBinding, @NonNull View view) {
        this.button = kButton;
        this.firstInput = kTextInputEditText;
        this.secondInput = kTextInputEditText2;
        this.thirdInput = kTextInputEditText3;
        this.fourthInput = kTextInputEditText4;
        this.fifthInput = kTextInputEditText5;
        this.sixthInput = kTextInputEditText6;
        this.headerView = headerView;
        this.scrollView = nestedScrollView;
        this.progress = progressBinding;
        this.view = view;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return button.getRootView();
  }
}
