/*
 * Holds the views of the KYC screen as typed fields, filled through its public constructor. It has
 * no bind or inflate of its own, so whoever creates it must pass views that all come from the same
 * inflated layout. getRoot hands back the scroll container, which is the view to attach or to
 * return from a fragment.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

/**
 * Binds fragment_kyc: the scrolling list of the three KYC items under a header, a title, a deadline
 * message and the "why" button.
 */
public final class FragmentKycBinding implements ViewBinding {
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final Button idVerificationButton;

  @NonNull
  public final Button poaButton;

  @NonNull
  public final Button revenueSourceButton;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final KButton actionButton;

  public FragmentKycBinding(@NonNull ScrollView scroll, @NonNull HeaderView header,
      @NonNull Button idVerificationButton, @NonNull Button poaButton,
      @NonNull Button revenueSourceButton, @NonNull AppCompatTextView tvMessage,
      @NonNull AppCompatTextView subtitleText, @NonNull KButton actionButton) {
    this.scroll = scroll;
    this.header = header;
    this.idVerificationButton = idVerificationButton;
    this.poaButton = poaButton;
    this.revenueSourceButton = revenueSourceButton;
    this.tvMessage = tvMessage;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return scroll;
  }
}
