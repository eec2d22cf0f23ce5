/*
 * Caches the views of a top-up card's detail screen in final fields: header, scheme image, card
 * label, bank name, explanation icon and text, and the delete button. Both inflate overloads
 * create the LinearLayout tree and pass it to bind. bind looks each view up by id in declaration
 * order and either builds the object with all seven or throws for the first one it cannot find. No
 * other path creates an instance, since the constructor is private.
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
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_card_detail: a top-up card's detail: header, the card label, bank, explanation, scheme and delete.
 */
public final class FragmentCardDetailBinding implements ViewBinding {
    /**
     * Private; getRoot is the only accessor and returns it as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final AppCompatImageView ivCardScheme;
    @NonNull
    public final AppCompatTextView tvCardLabel;
    @NonNull
    public final AppCompatTextView tvBankName;
    @NonNull
    public final AppCompatImageView icExplanation;
    @NonNull
    public final AppCompatTextView tvExplanation;
    @NonNull
    public final KButton btnDelete;

    /**
     * Reachable only from bind, which checks each argument for null before calling, so every field
     * is set to a real view.
     */
    private FragmentCardDetailBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull AppCompatImageView ivCardScheme, @NonNull AppCompatTextView tvCardLabel, @NonNull AppCompatTextView tvBankName, @NonNull AppCompatImageView icExplanation, @NonNull AppCompatTextView tvExplanation, @NonNull KButton btnDelete) {
        this.rootView = rootView;
        this.header = header;
        this.ivCardScheme = ivCardScheme;
        this.tvCardLabel = tvCardLabel;
        this.tvBankName = tvBankName;
        this.icExplanation = icExplanation;
        this.tvExplanation = tvExplanation;
        this.btnDelete = btnDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so attributes on the layout's root element that depend on a
        // parent, such as layout_width, have nothing to apply to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCardDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is hard-coded to false so the single addView below is the only place the view
        // joins parent, and only when the caller asks.
        View root = inflater.inflate(R.layout.fragment_card_detail, parent, false);
        if (attachToParent) {
            // A true flag requires a non-null parent; otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCardDetailBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Views are checked top to bottom in this sequence. For example, if tvBankName and
            // btnDelete are both missing from the layout, bind reports tvBankName, because it is
            // reached first and the block exits there.
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.ivCardScheme;
            AppCompatImageView ivCardScheme = ViewBindings.findChildViewById(rootView, id);
            if (ivCardScheme == null) {
                break missingId;
            }
            id = R.id.tvCardLabel;
            AppCompatTextView tvCardLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCardLabel == null) {
                break missingId;
            }
            id = R.id.tvBankName;
            AppCompatTextView tvBankName = ViewBindings.findChildViewById(rootView, id);
            if (tvBankName == null) {
                break missingId;
            }
            id = R.id.icExplanation;
            // Both image views share the AppCompatImageView type, so a layout that swaps their ids
            // still binds without error; the id alone decides which field gets which view.
            AppCompatImageView icExplanation = ViewBindings.findChildViewById(rootView, id);
            if (icExplanation == null) {
                break missingId;
            }
            id = R.id.tvExplanation;
            AppCompatTextView tvExplanation = ViewBindings.findChildViewById(rootView, id);
            if (tvExplanation == null) {
                break missingId;
            }
            id = R.id.btnDelete;
            KButton btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }
            // The cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException here instead of the NullPointerException below.
            return new FragmentCardDetailBinding((LinearLayout) rootView, header, ivCardScheme, tvCardLabel, tvBankName, icExplanation, tvExplanation, btnDelete);
        }
        // Reached only through a break, and id then holds the last id that was tried, which is the
        // one that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
