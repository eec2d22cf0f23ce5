/*
 * Bundles the views of a card form screen: a scroll container, header, logo, title, input field,
 * hint and error texts, close, submit and continue buttons, a card, and a nested ProgressBinding
 * for an included layout. Every reference comes in through the constructor; nothing is looked up
 * or inflated. Instead of storing a root, getRoot derives it from the scroll view's current
 * hierarchy.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.common.ui.view.KardButtonCircle;
import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for card form screens with input fields and actions.
 */
public final class CardFormBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final KButton submitButton;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final AppCompatTextView errorText;

    @NonNull
    public final HeaderView headerView;
    /**
     * This field is a whole binding for an included layout rather than a single view. Reach that
     * layout's views through it.
     */
    @NonNull
    public final ProgressBinding includedLayout;
    @NonNull
    public final KardButtonCircle closeButton;

    @NonNull
    public final KButton continueButton;

    @NonNull
    public final CardView cardView;


    /**
     * The parameter order differs from the field order: closeButton, continueButton and cardView
     * come before inputField. Positional callers must follow this signature.
     */
    public CardFormBinding(@NonNull NestedScrollView scrollView,
                            @NonNull KButton submitButton,
                            @NonNull ImageView logoImage,
                            @NonNull AppCompatTextView titleText,
                            @NonNull KardButtonCircle closeButton,
                            @NonNull KButton continueButton,
                            @NonNull CardView cardView,
                            @NonNull EditText inputField,
                            @NonNull HeaderView headerView,
                            @NonNull ProgressBinding includedLayout,
                            @NonNull AppCompatTextView hintText,
                            @NonNull AppCompatTextView errorText) {
        this.scrollView = scrollView;
        this.submitButton = submitButton;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.continueButton = continueButton;
        this.cardView = cardView;
        this.inputField = inputField;
        this.headerView = headerView;
        this.includedLayout = includedLayout;
        this.hintText = hintText;
        this.errorText = errorText;
    }

  /**
   * Before scrollView is attached to a parent, getRootView returns the scroll view itself.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return scrollView.getRootView();
  }
}
