package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;
import u8.a_2;

/**
 * The constructor drops every argument, so an instance holds no view references at all.
 */
public final class KButtonTextsBinding implements a_2 {
  public KButtonTextsBinding(@NonNull KButton rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
  }
}
