/*
 * Binds the fragment_kyc_whykyc layout on a LinearLayout root: a subtitle, three nested
 * ItemTitleValuesBinding rows, a KButton and a text view. inflate builds the tree and passes it to
 * bind. For each row, bind finds the child view and wraps it with ItemTitleValuesBinding.bind,
 * while the other views are stored as found. Any missing child stops binding, and the first absent
 * id is named in the thrown exception.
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
import app.binding.ItemTitleValuesBinding;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_kyc_whykyc: why to verify one's identity: a subtitle, three limit rows, the limits button and the terms.
 */
public final class FragmentKycWhykycBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView subtitle;
    /**
     * Holds the result of ItemTitleValuesBinding.bind on the child with id item1, not the child
     * view itself. item2 and item3 are built the same way.
     */
    @NonNull
    public final ItemTitleValuesBinding item1;
    @NonNull
    public final ItemTitleValuesBinding item2;
    @NonNull
    public final ItemTitleValuesBinding item3;
    @NonNull
    public final KButton btnKycNewIseeAllLimitsCta;
    @NonNull
    public final AppCompatTextView seeTermsButton;

    /**
     * Private: only bind constructs it, after all six lookups and the three nested binds
     * succeeded.
     */
    private FragmentKycWhykycBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView subtitle, @NonNull ItemTitleValuesBinding item1, @NonNull ItemTitleValuesBinding item2, @NonNull ItemTitleValuesBinding item3, @NonNull KButton btnKycNewIseeAllLimitsCta, @NonNull AppCompatTextView seeTermsButton) {
        this.rootView = rootView;
        this.subtitle = subtitle;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.btnKycNewIseeAllLimitsCta = btnKycNewIseeAllLimitsCta;
        this.seeTermsButton = seeTermsButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKycWhykycBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not applied until the caller attaches
        // the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentKycWhykycBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params only. A true attachToParent requires a non-null parent
        // for addView.
        View root = inflater.inflate(R.layout.fragment_kyc_whykyc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKycWhykycBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Order is subtitle, item1, item2, item3, btnKycNewIseeAllLimitsCta, seeTermsButton.
            // If item2 and seeTermsButton were both missing, the message would name item2.
            id = R.id.subtitle;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.item1;
            // Looked up as a plain View because it is handed to the nested binding's bind rather
            // than stored directly.
            View item1View = ViewBindings.findChildViewById(rootView, id);
            if (item1View == null) {
                break missingId;
            }
            // Runs outside the null checks, so anything this nested bind throws leaves the method
            // as it is, without the missing-id message below.
            ItemTitleValuesBinding item1 = ItemTitleValuesBinding.bind(item1View);
            id = R.id.item2;
            View item2View = ViewBindings.findChildViewById(rootView, id);
            if (item2View == null) {
                break missingId;
            }
            ItemTitleValuesBinding item2 = ItemTitleValuesBinding.bind(item2View);
            id = R.id.item3;
            View item3View = ViewBindings.findChildViewById(rootView, id);
            if (item3View == null) {
                break missingId;
            }
            ItemTitleValuesBinding item3 = ItemTitleValuesBinding.bind(item3View);
            id = R.id.btnKycNewIseeAllLimitsCta;
            KButton btnKycNewIseeAllLimitsCta = ViewBindings.findChildViewById(rootView, id);
            if (btnKycNewIseeAllLimitsCta == null) {
                break missingId;
            }
            id = R.id.seeTermsButton;
            AppCompatTextView seeTermsButton = ViewBindings.findChildViewById(rootView, id);
            if (seeTermsButton == null) {
                break missingId;
            }
            // Reached only once every lookup and nested bind finished. The root cast requires a
            // LinearLayout.
            return new FragmentKycWhykycBinding((LinearLayout) rootView, subtitle, item1, item2, item3, btnKycNewIseeAllLimitsCta, seeTermsButton);
        }
        // The message ends in the id's package:id/entry name, e.g. id/item3 when the third row is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
