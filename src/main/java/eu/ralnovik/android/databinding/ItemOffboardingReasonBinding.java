/*
 * Gives typed access to the views of R.layout.item_offboarding_reason: a nested LinearLayout, a
 * MaterialCardView, an image and a text. inflate creates the layout detached and attaches it only
 * when asked. bind then looks up the four views in order and builds the binding, or throws naming
 * the first id it could not find.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import eu.ralnovik.android.R;

/**
 * Binds layout item_offboarding_reason: one offboarding reason card: an emoji and a label.
 */
public final class ItemOffboardingReasonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * A LinearLayout found below the root and never the root itself, because the lookup in bind
     * skips the view it starts from.
     */
    @NonNull
    public final LinearLayout llParent;
    @NonNull
    public final MaterialCardView secondCard;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private: instances come only from bind, with all four views checked.
     */
    private ItemOffboardingReasonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llParent, @NonNull MaterialCardView secondCard, @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.llParent = llParent;
        this.secondCard = secondCard;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOffboardingReasonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOffboardingReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root; parent, if any, only supplies layout
        // params.
        View root = inflater.inflate(R.layout.item_offboarding_reason, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOffboardingReasonBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // With llParent and tvTitle both absent, the block stops here and the message names
            // llParent.
            id = R.id.llParent;
            LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
            if (llParent == null) {
                break missingId;
            }
            id = R.id.secondCard;
            MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }
            id = R.id.ivIcon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The root is cast to LinearLayout separately from llParent, so the layout needs two
            // LinearLayouts, one nested inside the other.
            return new ItemOffboardingReasonBinding((LinearLayout) rootView, llParent, secondCard, ivIcon, tvTitle);
        }
        // id still holds the value set just before the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
