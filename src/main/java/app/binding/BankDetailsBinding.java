/*
 * Binds the bank-details card. bind checks nine ids under the given view in a fixed order and
 * keeps five of them: the two copy icons and the account holder, BIC and IBAN texts. The gradient
 * background, the beneficiary label and the BIC and IBAN title texts must exist, but they are only
 * tested for presence and then dropped. A missing id at any step ends in a NullPointerException
 * naming it.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import eu.ralnovik.android.R;

public final class BankDetailsBinding implements ViewBinding {
    @NonNull
    public final ImageView ivCopyBic;
    @NonNull
    public final ImageView ivCopyIban;
    @NonNull
    public final AppCompatTextView textAccountHolder;
    @NonNull
    public final AppCompatTextView textBic;
    @NonNull
    public final AppCompatTextView textIban;

    /**
     * Parameters are two ImageViews, then three text views, and both groups map by position: BIC
     * icon before IBAN icon, then holder, BIC and IBAN for the texts.
     */
    public BankDetailsBinding(@NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3) {
        this.ivCopyBic = imageView;
        this.ivCopyIban = imageView2;
        this.textAccountHolder = appCompatTextView;
        this.textBic = appCompatTextView2;
        this.textIban = appCompatTextView3;
    }

    @NonNull
    public static BankDetailsBinding bind(@NonNull View view) {
        int i = R.id.backgroundGradient;
        if (((ImageView) ViewBindings.findChildViewById(view, i)) != null) {
            i = R.id.beneficiary;
            if (((AppCompatTextView) ViewBindings.findChildViewById(view, i)) != null) {
                CardView cardView = (CardView) view;
                i = R.id.iv_copy_bic;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = R.id.iv_copy_iban;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView2 != null) {
                        i = R.id.textAccountHolder;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (appCompatTextView != null) {
                            i = R.id.textBic;
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                            if (appCompatTextView2 != null) {
                                i = R.id.textBicTitle;
                                // Title texts are checked only so that a layout lacking them fails
                                // at bind time; their references are not stored.
                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, i)) != null) {
                                    i = R.id.textIban;
                                    AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                    if (appCompatTextView4 != null) {
                                        i = R.id.textIbanTitle;
                                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, i)) != null) {
                                            return new BankDetailsBinding(imageView, imageView2, appCompatTextView, appCompatTextView2, appCompatTextView4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return ivCopyBic.getRootView();
  }
}
