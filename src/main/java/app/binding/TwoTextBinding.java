package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import u8.a_2;

/**
 * Keeps only the two text views; no root is stored.
 */
public final class TwoTextBinding implements a_2 {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  public TwoTextBinding(@NonNull TextView firstText, @NonNull TextView secondText) {
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
