/*
 * Pairs a card with a tab layout and stores both as given. getRoot returns the card itself rather
 * than climbing the hierarchy, so the result does not depend on attachment.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class CardTabsBinding implements ViewBinding {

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

  @Override
  @NonNull
  public View getRoot() {
    // The card wrapping the tabs is the section's root.
    return card;
  }
}
