package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import bindingsupport.LayoutBinding;

/**
 * The layout argument is accepted, but no field keeps it.
 */
public final class LinearBinding implements LayoutBinding {
  public LinearBinding(@NonNull LinearLayout layout) {

    // The layout is not kept.

  }

}
