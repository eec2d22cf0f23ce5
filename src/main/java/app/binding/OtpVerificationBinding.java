package app.binding;

import android.view.View;
import androidx.annotation.NonNull;

import eu.ralnovik.android.common.ui.view.KardButtonCircle;
import eu.ralnovik.android.onboarding.views.OtpCodeView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for code validation.
 */
public final class OtpVerificationBinding implements ViewBinding {
    /**
     * Only the back button and the code view are kept; no root reference.
     */
    @NonNull
    public final KardButtonCircle backButton;
    @NonNull
    public final OtpCodeView otpCodeView;

    /**
     * Assigns both views as passed, without checks.
     */
    public OtpVerificationBinding(@NonNull KardButtonCircle backButton, @NonNull OtpCodeView otpCodeView) {
        this.backButton = backButton;
        this.otpCodeView = otpCodeView;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return backButton.getRootView();
  }
}
