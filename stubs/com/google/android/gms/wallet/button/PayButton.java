// Stand-in for play-services-wallet's PayButton (no registry serves the library): only the members
// that compose-pay-button's PayButton calls. A plain view that shows the words "Google Pay" and
// passes taps to its click listener.
package com.google.android.gms.wallet.button;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PayButton extends FrameLayout {
    private final TextView label;

    public PayButton(Context context) {
        super(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setText("Google Pay");
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Takes the button's options; the stand-in draws the same words whatever they are. */
    public void initialize(ButtonOptions options) {
        setContentDescription(label.getText());
    }
}
