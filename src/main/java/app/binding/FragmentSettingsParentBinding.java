/*
 * Binds the parent settings screen: a header, an empty-state text, the options list, a row layout
 * and the version text. bind searches for each id in order and leaves at the first missing one,
 * throwing an exception that names it. The header is found as a plain View and only afterwards
 * passed to CardBannerBinding.bind, whose result is stored as header. getRoot returns the root
 * cast to NestedScrollView.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.ralnovik.android.R;

/**
 * Binds layout fragment_settings_parent: the upsell banner (header, a nested CardBannerBinding), the
 * empty text, the options list, the love row and the application version.
 */
public final class FragmentSettingsParentBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    /**
     * Holds the nested binding built from the header view. This class keeps no separate field for
     * the header view itself.
     */
    @NonNull
    public final CardBannerBinding header;
    @NonNull
    public final AppCompatTextView emptyView;
    @NonNull
    public final RecyclerView listBlock1;
    @NonNull
    public final LinearLayout layoutLove;
    @NonNull
    public final AppCompatTextView applicationVersion;

    private FragmentSettingsParentBinding(@NonNull NestedScrollView rootView, @NonNull CardBannerBinding header,
            @NonNull AppCompatTextView emptyView, @NonNull RecyclerView listBlock1, @NonNull LinearLayout layoutLove,
            @NonNull AppCompatTextView applicationVersion) {
        this.rootView = rootView;
        this.header = header;
        this.emptyView = emptyView;
        this.listBlock1 = listBlock1;
        this.layoutLove = layoutLove;
        this.applicationVersion = applicationVersion;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsParentBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.header;
            // Typed as plain View: at this step only its presence is checked, and the view is
            // handed to CardBannerBinding.bind later.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.emptyView;
            AppCompatTextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.listBlock1;
            RecyclerView listBlock1 = ViewBindings.findChildViewById(rootView, id);
            if (listBlock1 == null) {
                break missingId;
            }
            id = R.id.layoutLove;
            LinearLayout layoutLove = ViewBindings.findChildViewById(rootView, id);
            if (layoutLove == null) {
                break missingId;
            }
            id = R.id.applicationVersion;
            AppCompatTextView applicationVersion = ViewBindings.findChildViewById(rootView, id);
            if (applicationVersion == null) {
                break missingId;
            }
            // Java evaluates arguments left to right, so the NestedScrollView cast runs before
            // CardBannerBinding.bind. A wrong root type therefore fails before the nested bind is
            // attempted, and the nested bind runs only once all five views exist.
            return new FragmentSettingsParentBinding((NestedScrollView) rootView, CardBannerBinding.bind(header),
                    emptyView, listBlock1, layoutLove, applicationVersion);
        }
        // Reached only through a break, so id holds the first missing view's id. For example, it
        // is R.id.listBlock1 when header and emptyView were found but the list was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
