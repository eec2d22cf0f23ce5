package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import views.Binding;

/**
 * Takes three views but stores none of them, so this binding exposes no view to callers.
 */
@SuppressWarnings("ALL")
public final class AvatarHeaderBinding implements Binding {
  public AvatarHeaderBinding(@NonNull AppCompatTextView fontText, @NonNull ImageView backIcon,
      @NonNull AppCompatTextView statusText) {
  }
}
