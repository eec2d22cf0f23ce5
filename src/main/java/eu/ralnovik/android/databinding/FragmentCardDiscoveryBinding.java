/*
 * Holds the card discovery screen's views: a scroll container, a pager with a TabLayout of dots,
 * an included credit card layout, its title and subtitle, and two buttons. The inflate overloads
 * produce a LinearLayout tree that bind walks by id, in a fixed order, until every view is found
 * or one is missing. The included card is found as a plain view and then handed to
 * CreditCardBinding.bind, so this object holds a nested binding for it rather than the view. Only
 * bind builds instances, so each has every field set.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.binding.CreditCardBinding;
import com.google.android.material.tabs.TabLayout;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_card_discovery: the card discovery: the card pager and its dots or one drawn card, its title and subtitle, edit the design and a button.
 */
public final class FragmentCardDiscoveryBinding implements ViewBinding {
    /**
     * Private root, returned as LinearLayout by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final NestedScrollView scrollContainer;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final TabLayout tlDots;
    /**
     * A binding object for the included card layout, not a view; it comes from
     * CreditCardBinding.bind, called on the view found under R.id.viewCreditCard.
     */
    @NonNull
    public final CreditCardBinding viewCreditCard;
    @NonNull
    public final AppCompatTextView tvCustoCardTitle;
    @NonNull
    public final AppCompatTextView tvCustoCardSubtitle;
    @NonNull
    public final KButton btnModifyCusto;
    @NonNull
    public final KButton btn;

    /**
     * Called only from bind after every lookup, including the nested card binding, has succeeded.
     */
    private FragmentCardDiscoveryBinding(@NonNull LinearLayout rootView, @NonNull NestedScrollView scrollContainer, @NonNull ViewPager2 viewPager, @NonNull TabLayout tlDots, @NonNull CreditCardBinding viewCreditCard, @NonNull AppCompatTextView tvCustoCardTitle, @NonNull AppCompatTextView tvCustoCardSubtitle, @NonNull KButton btnModifyCusto, @NonNull KButton btn) {
        this.rootView = rootView;
        this.scrollContainer = scrollContainer;
        this.viewPager = viewPager;
        this.tlDots = tlDots;
        this.viewCreditCard = viewCreditCard;
        this.tvCustoCardTitle = tvCustoCardTitle;
        this.tvCustoCardSubtitle = tvCustoCardSubtitle;
        this.btnModifyCusto = btnModifyCusto;
        this.btn = btn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCardDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the tree without a parent, so layout attributes on the root element have no
        // container to take effect in.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCardDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only for layout params; attaching is left to the flag
        // below.
        View root = inflater.inflate(R.layout.fragment_card_discovery, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCardDiscoveryBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Searched in this order, so when views are missing, the error names the earliest one
            // here, scrollContainer first.
            id = R.id.scrollContainer;
            NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }
            id = R.id.viewPager;
            // The pager and the dots are bound independently; nothing here connects the TabLayout
            // to the ViewPager2, so any such link is left to the caller.
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.tlDots;
            TabLayout tlDots = ViewBindings.findChildViewById(rootView, id);
            if (tlDots == null) {
                break missingId;
            }
            id = R.id.viewCreditCard;
            // Found as a plain View because what is needed is its container, which is then handed
            // to the card's own binder.
            View viewCreditCardView = ViewBindings.findChildViewById(rootView, id);
            if (viewCreditCardView == null) {
                break missingId;
            }
            // If CreditCardBinding.bind throws, that exception leaves this method directly,
            // without the missingId message; id is not consulted on that path.
            CreditCardBinding viewCreditCard = CreditCardBinding.bind(viewCreditCardView);
            id = R.id.tvCustoCardTitle;
            AppCompatTextView tvCustoCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCustoCardTitle == null) {
                break missingId;
            }
            id = R.id.tvCustoCardSubtitle;
            AppCompatTextView tvCustoCardSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCustoCardSubtitle == null) {
                break missingId;
            }
            id = R.id.btnModifyCusto;
            KButton btnModifyCusto = ViewBindings.findChildViewById(rootView, id);
            if (btnModifyCusto == null) {
                break missingId;
            }
            id = R.id.btn;
            KButton btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }
            // Throws ClassCastException when the bound root is not a LinearLayout.
            return new FragmentCardDiscoveryBinding((LinearLayout) rootView, scrollContainer, viewPager, tlDots, viewCreditCard, tvCustoCardTitle, tvCustoCardSubtitle, btnModifyCusto, btn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
