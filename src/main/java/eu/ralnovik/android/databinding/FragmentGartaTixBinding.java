/*
 * Holds typed references to the views of the fragment_free_2_paying layout, so callers avoid
 * repeated id lookups. Either inflate overload builds the view tree and passes it to bind. bind
 * looks up the nine required child views in a fixed order. It builds the binding only when every
 * lookup succeeds, and otherwise throws with the name of the first view not found. Callers that
 * already hold an inflated tree can call bind directly, but the root must be a LinearLayout
 * because bind casts it without a check.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_free_2_paying: the paying offer: header, a title, a subtitle, the offer, its features, the FAQ, the terms and a button.
 */
public final class FragmentGartaTixBinding implements ViewBinding {
    /**
     * Root of the inflated tree. It is the same object handed to bind, and getRoot returns it
     * typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final AppCompatTextView tvOfferName;
    @NonNull
    public final AppCompatTextView tvOfferPrice;
    @NonNull
    public final RecyclerView rvOfferFeatures;
    @NonNull
    public final RecyclerView rvFaq;
    @NonNull
    public final AppCompatTextView tvCgu;
    @NonNull
    public final KButton kbuttonContinue;

    /**
     * Private, so instances come only from bind, which passes a non-null view for every argument.
     */
    private FragmentGartaTixBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvOfferName, @NonNull AppCompatTextView tvOfferPrice, @NonNull RecyclerView rvOfferFeatures, @NonNull RecyclerView rvFaq, @NonNull AppCompatTextView tvCgu, @NonNull KButton kbuttonContinue) {
        this.rootView = rootView;
        this.header = header;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvOfferName = tvOfferName;
        this.tvOfferPrice = tvOfferPrice;
        this.rvOfferFeatures = rvOfferFeatures;
        this.rvFaq = rvFaq;
        this.tvCgu = tvCgu;
        this.kbuttonContinue = kbuttonContinue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGartaTixBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's layout attributes only take effect once the caller adds it to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGartaTixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent while attachToRoot is false lets the inflater build layout params for
        // the root from it without attaching it. Attaching happens below, and only on request. A
        // true attachToParent therefore needs a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_free_2_paying, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGartaTixBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // Lookups run from header to kbuttonContinue, and the first one that fails ends the block.
        // If both tvTitle and tvCgu were absent, the exception would name tvTitle.
        missingId: {
            id = R.id.header;
            // The generic lookup's result is cast to the declared type. If the view with this id
            // has another class, the method fails with ClassCastException instead of the
            // missing-view message.
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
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
            id = R.id.tvOfferName;
            AppCompatTextView tvOfferName = ViewBindings.findChildViewById(rootView, id);
            if (tvOfferName == null) {
                break missingId;
            }
            id = R.id.tvOfferPrice;
            AppCompatTextView tvOfferPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOfferPrice == null) {
                break missingId;
            }
            id = R.id.rvOfferFeatures;
            RecyclerView rvOfferFeatures = ViewBindings.findChildViewById(rootView, id);
            if (rvOfferFeatures == null) {
                break missingId;
            }
            id = R.id.rvFaq;
            RecyclerView rvFaq = ViewBindings.findChildViewById(rootView, id);
            if (rvFaq == null) {
                break missingId;
            }
            id = R.id.tvCgu;
            AppCompatTextView tvCgu = ViewBindings.findChildViewById(rootView, id);
            if (tvCgu == null) {
                break missingId;
            }
            id = R.id.kbuttonContinue;
            KButton kbuttonContinue = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonContinue == null) {
                break missingId;
            }
            // Reached only after all nine lookups returned a view. The cast throws
            // ClassCastException if rootView is not a LinearLayout.
            return new FragmentGartaTixBinding((LinearLayout) rootView, header, tvTitle, tvSubtitle, tvOfferName, tvOfferPrice, rvOfferFeatures, rvFaq, tvCgu, kbuttonContinue);
        }
        // getResourceName turns the integer id into a name of the form package:id/entry. For
        // example, a missing tvCgu gives a message ending in id/tvCgu.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
