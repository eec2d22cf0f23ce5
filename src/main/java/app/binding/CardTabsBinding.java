package app.binding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.material.tabs.TabLayout;

import ui.LayoutBinding;

/**
 * A card wrapping a tab strip; only these two views are held.
 */
public final class CardTabsBinding implements LayoutBinding {

    @NonNull
    public final CardView card;
    @NonNull
    public final TabLayout tabLayout;

    public CardTabsBinding(
        @NonNull CardView card,
        @NonNull TabLayout tabLayout
    ) {
        this.card = card;
        this.tabLayout = tabLayout;
    }
}
