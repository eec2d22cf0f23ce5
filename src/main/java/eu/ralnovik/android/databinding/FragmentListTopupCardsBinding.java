/*
 * Gives typed access to seven views of the fragment_list_topup_cards layout on a ConstraintLayout
 * root. These are a header, a subtitle, a RecyclerView, an empty-state LinearLayout, a plain
 * background view, a progress bar and a button. inflate creates the tree and delegates to bind.
 * bind looks up each child in order and throws, naming the first missing id, before any binding is
 * created.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_list_topup_cards: the top-up cards: header, a subtitle, the card list, its empty state, a loader and a button.
 */
public final class FragmentListTopupCardsBinding implements ViewBinding {
    /**
     * Declared as ConstraintLayout, so getRoot returns it without a cast.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final RecyclerView rvCards;
    @NonNull
    public final LinearLayout layoutEmpty;
    /**
     * Typed as plain View, so whatever view class carries this id satisfies the lookup.
     */
    @NonNull
    public final View loaderBackground;
    @NonNull
    public final ProgressBar loader;
    @NonNull
    public final KButton btnValidate;

    /**
     * Private, so each instance comes from bind with all seven views present.
     */
    private FragmentListTopupCardsBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderView header, @NonNull AppCompatTextView tvSubtitle, @NonNull RecyclerView rvCards, @NonNull LinearLayout layoutEmpty, @NonNull View loaderBackground, @NonNull ProgressBar loader, @NonNull KButton btnValidate) {
        this.rootView = rootView;
        this.header = header;
        this.tvSubtitle = tvSubtitle;
        this.rvCards = rvCards;
        this.layoutEmpty = layoutEmpty;
        this.loaderBackground = loaderBackground;
        this.loader = loader;
        this.btnValidate = btnValidate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListTopupCardsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout attributes unapplied until the caller attaches
        // the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListTopupCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params only. Attaching is done below on request and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_list_topup_cards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListTopupCardsBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Lookups run header, tvSubtitle, rvCards, layoutEmpty, loaderBackground, loader,
            // btnValidate. With layoutEmpty and loader both absent, the message names layoutEmpty.
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.tvSubtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.rvCards;
            RecyclerView rvCards = ViewBindings.findChildViewById(rootView, id);
            if (rvCards == null) {
                break missingId;
            }
            id = R.id.layoutEmpty;
            // The lookup casts to LinearLayout, so a view of another class under this id throws
            // ClassCastException here.
            LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }
            id = R.id.loaderBackground;
            View loaderBackground = ViewBindings.findChildViewById(rootView, id);
            if (loaderBackground == null) {
                break missingId;
            }
            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            id = R.id.btnValidate;
            KButton btnValidate = ViewBindings.findChildViewById(rootView, id);
            if (btnValidate == null) {
                break missingId;
            }
            // The cast throws ClassCastException unless the inflated root is a ConstraintLayout.
            return new FragmentListTopupCardsBinding((ConstraintLayout) rootView, header, tvSubtitle, rvCards, layoutEmpty, loaderBackground, loader, btnValidate);
        }
        // Uses the package:id/entry name in the message. A missing loader, for example, yields a
        // message ending in id/loader.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
