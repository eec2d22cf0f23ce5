/*
 * Holds the twelve key views of a numeric on-screen keyboard: ten digit keys, a left text key and
 * a right image key. bind takes an already inflated root, finds every key by id in a fixed order,
 * and either returns a binding holding all twelve or throws naming the first key it could not
 * find. Callers use the public final fields, for example to set a click listener on each key,
 * without looking views up again. There is no inflate method, so the caller supplies the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * The keys of CustomKeyboardView's layout (view_custom_keyboard): ten digits, a left text key and a right image key.
 */
public final class ViewCustomKeyboardBinding implements ViewBinding {
  /**
   * Kept as a plain View, so the root may be of any view type; no cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView key0;

  @NonNull
  public final TextView key1;

  @NonNull
  public final TextView key2;

  @NonNull
  public final TextView key3;

  @NonNull
  public final TextView key4;

  @NonNull
  public final TextView key5;

  @NonNull
  public final TextView key6;

  @NonNull
  public final TextView key7;

  @NonNull
  public final TextView key8;

  @NonNull
  public final TextView key9;

  @NonNull
  public final TextView keyLeft;

  @NonNull
  public final ImageView keyRight;

  /**
   * Public, so a caller may also build the binding from views it found itself, skipping bind's
   * checks.
   */
  public ViewCustomKeyboardBinding(@NonNull View rootView, @NonNull TextView key0, @NonNull TextView key1, @NonNull TextView key2, @NonNull TextView key3, @NonNull TextView key4, @NonNull TextView key5, @NonNull TextView key6, @NonNull TextView key7, @NonNull TextView key8, @NonNull TextView key9, @NonNull TextView keyLeft, @NonNull ImageView keyRight) {
    this.rootView = rootView;
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.keyLeft = keyLeft;
    this.keyRight = keyRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomKeyboardBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id naming the missing view.
    int id;
    // Keys are checked key0 through key9, then keyLeft, then keyRight. For example, with key7
    // absent, key0 to key6 are found, key8, key9, keyLeft and keyRight are never searched, and the
    // message names key7.
    missingId: {
      id = R.id.key0;
      TextView key0 = ViewBindings.findChildViewById(rootView, id);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.key1;
      TextView key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key2;
      TextView key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key3;
      TextView key3 = ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key4;
      TextView key4 = ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.key5;
      TextView key5 = ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.key6;
      TextView key6 = ViewBindings.findChildViewById(rootView, id);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.key7;
      TextView key7 = ViewBindings.findChildViewById(rootView, id);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.key8;
      TextView key8 = ViewBindings.findChildViewById(rootView, id);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.key9;
      TextView key9 = ViewBindings.findChildViewById(rootView, id);
      if (key9 == null) {
        break missingId;
      }

      id = R.id.keyLeft;
      TextView keyLeft = ViewBindings.findChildViewById(rootView, id);
      if (keyLeft == null) {
        break missingId;
      }

      // The right key is the only ImageView; the others are TextViews, so a view with the right id
      // but another type fails at this assignment.
      id = R.id.keyRight;
      ImageView keyRight = ViewBindings.findChildViewById(rootView, id);
      if (keyRight == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new ViewCustomKeyboardBinding(rootView, key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, keyLeft, keyRight);
    }
    // Only a break reaches here, so id still holds the id of the key whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
