package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import u8.a_2;

/**
 * Holds no references; the TextView argument is dropped.
 */
public final class SingleTextViewBinding implements a_2 {
  public SingleTextViewBinding(@NonNull TextView rootView) {
  }
}
