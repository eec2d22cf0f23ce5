/*
 * Gives typed access to the image, two texts and two buttons of R.layout.fragment_card_disabling.
 * inflate and bind follow the same lookup-then-construct path as the document's other bindings,
 * but the constructor is public and takes no root, so getRoot returns whatever view contains
 * iconImage. Field names are generic and differ from the layout ids, so the mapping in bind is the
 * only place that ties them together.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_card_disabling: the card disabling screen: the card picture, a title, a subtitle, continue and later.
 */
public final class FragmentZalvoDorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final KButton firstButton;
    @NonNull
    public final KButton secondButton;

    /**
     * Parameter order differs from field order: the two buttons come before the texts, and
     * secondText comes before firstText, so swapping the two TextViews or the two KButtons in a
     * call still compiles.
     */
    public FragmentZalvoDorBinding(@NonNull ImageView iconImage, @NonNull KButton firstButton, @NonNull KButton secondButton, @NonNull TextView secondText, @NonNull TextView firstText) {
        // The root is not handed in; the parent of iconImage is the root of the layout.
        this.rootView = (ConstraintLayout) iconImage.getParent();
        this.iconImage = iconImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentZalvoDorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentZalvoDorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the returned view the layout root; parent only shapes its
        // layout params.
        View root = inflater.inflate(R.layout.fragment_card_disabling, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentZalvoDorBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Ids map onto fields as follows: iv_card_sleep to iconImage, tv_title to firstText,
            // tv_subtitle to secondText, kbutton_continue to firstButton and kbutton_later to
            // secondButton.
            id = R.id.iv_card_sleep;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }
            id = R.id.tv_subtitle;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }
            id = R.id.kbutton_continue;
            KButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }
            id = R.id.kbutton_later;
            KButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }
            // rootView is not passed in; the constructor takes the parent of iconImage instead, so
            // the image must sit directly under the ConstraintLayout root, or getRoot returns an
            // inner container or the cast throws.
            return new FragmentZalvoDorBinding(iconImage, firstButton, secondButton, secondText, firstText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
