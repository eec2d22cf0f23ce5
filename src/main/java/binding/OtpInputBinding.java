/*
 * Wraps a LinearLayout that holds a text view and a divider view. bind finds the two children by
 * id and throws, naming the first one missing, if either is absent. It passes the root itself to
 * the constructor, so getRoot returns the stored layout rather than working one out.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.ralnovik.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OtpInputBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView otpText;
    @NonNull
    public final View otpDivider;

    public OtpInputBinding(@NonNull LinearLayout root, @NonNull TextView otpText, @NonNull View otpDivider) {
        this.root = root;
        this.otpText = otpText;
        this.otpDivider = otpDivider;
    }

    @NonNull
    public static OtpInputBinding bind(@NonNull View root) {
        // id is left at the last id tried, so the message below names the text id if the text is
        // missing, and the divider id if only the divider is.
        int id;
        id = R.id.textview_input_otp;
        TextView otpText = (TextView) ViewBindings.findChildViewById(root, id);
        if (otpText != null) {
            id = R.id.view_input_otp;
            View otpDivider = ViewBindings.findChildViewById(root, id);
            if (otpDivider != null) {
                return new OtpInputBinding((LinearLayout) root, otpText, otpDivider);
            }
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
