/*
 * Gives typed access to three text views and one button of
 * R.layout.fragment_card_reorder_fees_insufficient_bottom_sheet. inflate creates the tree
 * detached, attaches it to parent only on request, and hands the root to bind. bind looks up
 * tvTagline, tvTitle, tvSubtitle and kbuttonUnderstood in that order and builds the binding only
 * when all four are found; otherwise it throws with the first id it could not find.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_card_reorder_fees_insufficient_bottom_sheet: the sheet shown when the balance does not cover the card reorder fees.
 */
public final class FragmentVelleVanFeesInsufficientBottomSheetBinding implements ViewBinding {
    /**
     * Set from the view passed to bind, cast to LinearLayout, and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView tvTagline;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final KButton kbuttonUnderstood;

    /**
     * Private: instances come only from bind, after each of the four views has been checked for
     * null.
     */
    private FragmentVelleVanFeesInsufficientBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvTagline, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvSubtitle, @NonNull KButton kbuttonUnderstood) {
        this.rootView = rootView;
        this.tvTagline = tvTagline;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.kbuttonUnderstood = kbuttonUnderstood;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVelleVanFeesInsufficientBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout attributes on the root are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVelleVanFeesInsufficientBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root even when a parent is given; the
        // parent then only shapes the layout params.
        View root = inflater.inflate(R.layout.fragment_card_reorder_fees_insufficient_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVelleVanFeesInsufficientBottomSheetBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // If tvTitle and tvSubtitle are both absent, the block stops at tvTitle and the
            // message names it.
            id = R.id.tvTagline;
            AppCompatTextView tvTagline = ViewBindings.findChildViewById(rootView, id);
            if (tvTagline == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvSubtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.kbuttonUnderstood;
            KButton kbuttonUnderstood = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonUnderstood == null) {
                break missingId;
            }
            // A root that is not a LinearLayout fails this cast with ClassCastException.
            return new FragmentVelleVanFeesInsufficientBottomSheetBinding((LinearLayout) rootView, tvTagline, tvTitle, tvSubtitle, kbuttonUnderstood);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
