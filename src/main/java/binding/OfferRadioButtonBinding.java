/*
 * Binds the offer radio button layout, either by inflating it or from an existing root. The root
 * is a FrameLayout, and under it bind looks up a ConstraintLayout as layoutButton together with
 * five content views. bind requires all six and throws a NullPointerException naming the first one
 * absent. Because the constructor is private, any instance holds every view non-null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout view_offer_radio_button: OfferRadioButton: the card with a picture, a title, a text, a promo code and its text.
 */
public final class OfferRadioButtonBinding implements ViewBinding {
    /**
     * The outer FrameLayout, distinct from layoutButton; getRoot returns this one, typed as
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * Looked up like the text views, so it must carry its own id under the root; its type is
     * checked by the cast on assignment.
     */
    @NonNull
    public final ConstraintLayout layoutButton;
    @NonNull
    public final AppCompatImageView ivImg;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvContent;
    @NonNull
    public final AppCompatTextView tvPromoCode;
    @NonNull
    public final AppCompatTextView tvContentPromo;

    private OfferRadioButtonBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout layoutButton, @NonNull AppCompatImageView ivImg, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvPromoCode, @NonNull AppCompatTextView tvContentPromo) {
        this.rootView = rootView;
        this.layoutButton = layoutButton;
        this.ivImg = ivImg;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvPromoCode = tvPromoCode;
        this.tvContentPromo = tvContentPromo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attachment, so the root's layout_
     * attributes from the XML are ignored.
     */
    @NonNull
    public static OfferRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OfferRadioButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view, while a non-null parent is still used
        // to build the root's layout params.
        View root = inflater.inflate(R.layout.view_offer_radio_button, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OfferRadioButtonBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Lookups follow field order, starting with the container; when several views are
            // absent, the first in this order is reported.
            id = R.id.layoutButton;
            ConstraintLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
            if (layoutButton == null) {
                break missingId;
            }
            id = R.id.ivImg;
            AppCompatImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvContent;
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            // The promo code and its text are separate required views, so a layout lacking either
            // one cannot be bound.
            id = R.id.tvPromoCode;
            AppCompatTextView tvPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoCode == null) {
                break missingId;
            }
            id = R.id.tvContentPromo;
            AppCompatTextView tvContentPromo = ViewBindings.findChildViewById(rootView, id);
            if (tvContentPromo == null) {
                break missingId;
            }
            // The cast of the root to FrameLayout happens last, after all six children were found;
            // another root type throws ClassCastException.
            return new OfferRadioButtonBinding((FrameLayout) rootView, layoutButton, ivImg, tvTitle, tvContent, tvPromoCode, tvContentPromo);
        }
        // Only the break path gets here. The message carries the resource name of the saved id,
        // for example one ending in id/tvPromoCode.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
