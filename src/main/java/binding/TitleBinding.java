package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Holds the single text view of one layout.
 */
public final class TitleBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView text;

    public TitleBinding(@NonNull AppCompatTextView text) {
        this.text = text;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return text.getRootView();
  }

    /**
     * Finds the text inside the given item (item_picker).
     */
    @NonNull
    public static TitleBinding bind(@NonNull View rootView) {
        int id = R.id.text;
        AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new TitleBinding(text);
    }
}
