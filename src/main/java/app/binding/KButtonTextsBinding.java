package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * The root view handed in is kept as the binding's root.
 */
public final class KButtonTextsBinding implements ViewBinding {
  /** The view that stands for the root. */
  @NonNull
  private final View firstView;

  /** The account-pending dialog's views (dialog_account_pending), set by the constructor. */
  @NonNull
  public final KButton buttonPending;
  @NonNull
  public final TextView dialogPendingTitle;
  @NonNull
  public final TextView dialogPendingSubtitle;
  @NonNull
  public final TextView dialogPendingMessage;

  public KButtonTextsBinding(@NonNull KButton rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this(rootView, rootView, firstText, secondText, thirdText);
  }

  private KButtonTextsBinding(@NonNull View root, @NonNull KButton button,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.firstView = root;
    this.buttonPending = button;
    this.dialogPendingTitle = firstText;
    this.dialogPendingSubtitle = secondText;
    this.dialogPendingMessage = thirdText;
  }

  /** Binds the account-pending dialog (dialog_account_pending); the view handed in is the root. */
  @NonNull
  public static KButtonTextsBinding bind(@NonNull View rootView) {
    return new KButtonTextsBinding(rootView,
        ViewBindings.<KButton>findChildViewById(rootView, R.id.buttonPending),
        ViewBindings.findChildViewById(rootView, R.id.dialogPendingTitle),
        ViewBindings.findChildViewById(rootView, R.id.dialogPendingSubtitle),
        ViewBindings.findChildViewById(rootView, R.id.dialogPendingMessage));
  }

  @Override
  @NonNull
  public View getRoot() {
    return firstView;
  }
}
