/*
 * Wraps thirteen keyboard views in a ViewBinding without inflating or looking anything up itself;
 * whoever builds it passes every view to the constructor. The views are stored as final public
 * fields, so the set of keys stays fixed for the object's life and callers reach each key directly
 * by field. It keeps no root of its own, so getRoot derives one from the backspace view each time
 * it is called.
 */
package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the keys of the passcode keyboard: backspace and fingerprint, the ten digits and the
 * forgotten-passcode text.
 */
public final class AnimationOptions implements ViewBinding {
    /**
     * The constructor's first argument fills this field, and getRoot climbs from this view, so
     * getRoot's answer depends on where this view is attached.
     */
    @NonNull
    public final AppCompatImageView imageviewPasscodeKeyboardBackspace;
    @NonNull
    public final AppCompatImageView imageviewPasscodeKeyboardFingerprint;
    /**
     * One text key per digit, 0 through 9, in field order; nothing in this class sets or checks
     * the text each key shows.
     */
    @NonNull
    public final AppCompatTextView textviewPasscodeKeyboard0;
    @NonNull
    public final AppCompatTextView textviewPasscodeKeyboard1;
    @NonNull
    public final AppCompatTextView textviewPasscodeKeyboard2;
    @NonNull
    public final AppCompatTextView textviewPasscodeKeyboard3;
    @NonNull
    public final AppCompatTextView textviewPasscodeKeyboard4;
    @NonNull
    public final AppCompatTextView textviewPasscodeKeyboard5;
    @NonNull
    public final AppCompatTextView textviewPasscodeKeyboard6;
    @NonNull
    public final AppCompatTextView textviewPasscodeKeyboard7;
    @NonNull
    public final AppCompatTextView textviewPasscodeKeyboard8;
    @NonNull
    public final AppCompatTextView textviewPasscodeKeyboard9;
    @NonNull
    public final AppCompatTextView textviewPasscodeKeyboardForgottenPasscode;

    /**
     * Arguments map in order to the fields above.
     */
    public AnimationOptions(@NonNull AppCompatImageView imageviewPasscodeKeyboardBackspace,
                            @NonNull AppCompatImageView imageviewPasscodeKeyboardFingerprint,
                            @NonNull AppCompatTextView textviewPasscodeKeyboard0,
                            @NonNull AppCompatTextView textviewPasscodeKeyboard1,
                            @NonNull AppCompatTextView textviewPasscodeKeyboard2,
                            @NonNull AppCompatTextView textviewPasscodeKeyboard3,
                            @NonNull AppCompatTextView textviewPasscodeKeyboard4,
                            @NonNull AppCompatTextView textviewPasscodeKeyboard5,
                            @NonNull AppCompatTextView textviewPasscodeKeyboard6,
                            @NonNull AppCompatTextView textviewPasscodeKeyboard7,
                            @NonNull AppCompatTextView textviewPasscodeKeyboard8,
                            @NonNull AppCompatTextView textviewPasscodeKeyboard9,
                            @NonNull AppCompatTextView textviewPasscodeKeyboardForgottenPasscode) {
        // Plain assignment in declaration order. The @NonNull marks are annotations only, so a
        // null argument is stored as it is; a null backspace view would make getRoot throw a
        // NullPointerException.
        this.imageviewPasscodeKeyboardBackspace = imageviewPasscodeKeyboardBackspace;
        this.imageviewPasscodeKeyboardFingerprint = imageviewPasscodeKeyboardFingerprint;
        this.textviewPasscodeKeyboard0 = textviewPasscodeKeyboard0;
        this.textviewPasscodeKeyboard1 = textviewPasscodeKeyboard1;
        this.textviewPasscodeKeyboard2 = textviewPasscodeKeyboard2;
        this.textviewPasscodeKeyboard3 = textviewPasscodeKeyboard3;
        this.textviewPasscodeKeyboard4 = textviewPasscodeKeyboard4;
        this.textviewPasscodeKeyboard5 = textviewPasscodeKeyboard5;
        this.textviewPasscodeKeyboard6 = textviewPasscodeKeyboard6;
        this.textviewPasscodeKeyboard7 = textviewPasscodeKeyboard7;
        this.textviewPasscodeKeyboard8 = textviewPasscodeKeyboard8;
        this.textviewPasscodeKeyboard9 = textviewPasscodeKeyboard9;
        this.textviewPasscodeKeyboardForgottenPasscode = textviewPasscodeKeyboardForgottenPasscode;
    }

  /**
   * getRootView walks up the parents at call time, so the result changes if the keyboard is
   * attached to, or moved within, another hierarchy. A backspace view with no parent returns
   * itself.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return imageviewPasscodeKeyboardBackspace.getRootView();
  }
}
