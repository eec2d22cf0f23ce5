/*
 * Provides typed fields for the header, two text views and two buttons of the
 * fragment_kyc_proofaddress_explanation layout, on a LinearLayout root. Both inflate overloads
 * create the tree and hand it to bind. bind checks the five children in a fixed order and throws
 * with the first missing one's name, so a binding never exists with a null field. bind can also
 * wrap a tree that was inflated elsewhere.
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
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_kyc_proofaddress_explanation: the proof of address explanation: header, a title, a subtitle and two buttons.
 */
public final class FragmentKycProofaddressExplanationBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the view passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView headerView;
    @NonNull
    public final AppCompatTextView tvPoaExplanationNameTitle;
    @NonNull
    public final AppCompatTextView tvPoaExplanationNameSubtitle;
    @NonNull
    public final KButton btnPoaExplanationContinue;
    @NonNull
    public final KButton btnPoaExplanationNoPersonalPoa;

    /**
     * Both buttons are KButton, so only argument position keeps btnPoaExplanationContinue and
     * btnPoaExplanationNoPersonalPoa in their own fields. Private, so bind is the only caller.
     */
    private FragmentKycProofaddressExplanationBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView, @NonNull AppCompatTextView tvPoaExplanationNameTitle, @NonNull AppCompatTextView tvPoaExplanationNameSubtitle, @NonNull KButton btnPoaExplanationContinue, @NonNull KButton btnPoaExplanationNoPersonalPoa) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.tvPoaExplanationNameTitle = tvPoaExplanationNameTitle;
        this.tvPoaExplanationNameSubtitle = tvPoaExplanationNameSubtitle;
        this.btnPoaExplanationContinue = btnPoaExplanationContinue;
        this.btnPoaExplanationNoPersonalPoa = btnPoaExplanationNoPersonalPoa;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKycProofaddressExplanationBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes are not applied until the caller adds
        // the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentKycProofaddressExplanationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params without
        // attaching. Attachment follows only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_kyc_proofaddress_explanation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKycProofaddressExplanationBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Lookups run headerView, the title, the subtitle, then the two buttons. With
            // headerView and a button both missing, the exception names headerView.
            id = R.id.headerView;
            HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.tvPoaExplanationNameTitle;
            AppCompatTextView tvPoaExplanationNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPoaExplanationNameTitle == null) {
                break missingId;
            }
            id = R.id.tvPoaExplanationNameSubtitle;
            AppCompatTextView tvPoaExplanationNameSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPoaExplanationNameSubtitle == null) {
                break missingId;
            }
            // Each button has its own lookup and null check, so the error says which of the two is
            // absent.
            id = R.id.btnPoaExplanationContinue;
            KButton btnPoaExplanationContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnPoaExplanationContinue == null) {
                break missingId;
            }
            id = R.id.btnPoaExplanationNoPersonalPoa;
            KButton btnPoaExplanationNoPersonalPoa = ViewBindings.findChildViewById(rootView, id);
            if (btnPoaExplanationNoPersonalPoa == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new FragmentKycProofaddressExplanationBinding((LinearLayout) rootView, headerView, tvPoaExplanationNameTitle, tvPoaExplanationNameSubtitle, btnPoaExplanationContinue, btnPoaExplanationNoPersonalPoa);
        }
        // The id is turned into a package:id/entry name. A missing second button gives a message
        // ending in id/btnPoaExplanationNoPersonalPoa.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
