/*
 * Holds a screen's header, three text views named as buttons, a confirm button, and footer and
 * link texts, all passed through the constructor with no lookups. getRoot derives the root from
 * buttonBank's hierarchy, so the result is the screen's root only once that view sits in the
 * screen's layout.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a screen with a header, texts and a button.
 */
public final class ScreenTextBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView buttonBank;

    @NonNull
    public final AppCompatTextView buttonFamily;

    @NonNull
    public final AppCompatTextView buttonSalary;

    @NonNull
    public final KButton confirmButton;

    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final AppCompatTextView linkText;

    public ScreenTextBinding(@NonNull AppCompatTextView buttonBank, @NonNull AppCompatTextView buttonFamily, @NonNull AppCompatTextView buttonSalary, @NonNull KButton confirmButton, @NonNull HeaderView headerView, @NonNull AppCompatTextView footerText, @NonNull AppCompatTextView linkText) {
        this.buttonBank = buttonBank;
        this.buttonFamily = buttonFamily;
        this.buttonSalary = buttonSalary;
        this.confirmButton = confirmButton;
        this.headerView = headerView;
        this.footerText = footerText;
        this.linkText = linkText;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return buttonBank.getRootView();
  }
}
