/*
 * Binds a list screen with a header: bind finds the four child views by id, builds the binding and
 * records the view it was given as the root. A binding made straight through the constructor has
 * no recorded root and reports the container instead.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import eu.ralnovik.android.R;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import androidx.viewbinding.ViewBinding;

public final class ListHeaderBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final AppCompatTextView emptyText;
    /**
     * Set only by bind; it stays null when the constructor is called directly.
     */
    private View boundRoot;
    public ListHeaderBinding2(@NonNull final LinearLayout container, @NonNull final HeaderView header, @NonNull final RecyclerView list, @NonNull final AppCompatTextView emptyText) {
        this.container = container;
        this.header = header;
        this.list = list;
        this.emptyText = emptyText;
    }

    /** Binds fragment_settings_parent_notification. */
    @NonNull
    public static ListHeaderBinding2 bind(@NonNull View rootView) {
        // requireViewById throws IllegalArgumentException for a missing id. Each view's type is
        // inferred from the constructor parameter, so a view of the wrong type fails with
        // ClassCastException.
        ListHeaderBinding2 binding = new ListHeaderBinding2(ViewCompat.requireViewById(rootView, R.id.container), ViewCompat.requireViewById(rootView, R.id.header),
            ViewCompat.requireViewById(rootView, R.id.list), ViewCompat.requireViewById(rootView, R.id.emptyText));
        binding.boundRoot = rootView;
        return binding;
    }

  @Override
  @NonNull
  public View getRoot() {
    // The view passed to bind is the root; without it, the container stands for it.
    return boundRoot != null ? boundRoot : container;
  }
}
