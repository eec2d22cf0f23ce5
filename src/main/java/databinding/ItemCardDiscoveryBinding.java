/*
 * Wraps one discovery slide's LinearLayout root with its image and two text views, so they can be
 * filled without repeated lookups. inflate builds the slide, attaching it only when asked. bind
 * resolves img, tvTitle and content in that order, and the first absent view stops the binding
 * with a NullPointerException naming its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout item_card_discovery: one card discovery slide with its picture, title and text.
 */
public final class ItemCardDiscoveryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView img;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView content;

    private ItemCardDiscoveryBinding(@NonNull LinearLayout rootView, @NonNull ImageView img, @NonNull TextView tvTitle, @NonNull TextView content) {
        this.rootView = rootView;
        this.img = img;
        this.tvTitle = tvTitle;
        this.content = content;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the slide itself, which bind needs as its root.
        // Attaching here would return the parent instead.
        View root = inflater.inflate(R.layout.item_card_discovery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardDiscoveryBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            // All three lookups succeeded, so each field holds a non-null view of the type its
            // variable declares.
            return new ItemCardDiscoveryBinding((LinearLayout) rootView, img, tvTitle, content);
        }
        // Only reached through break missingId, with id set to the view that was not found, e.g.
        // R.id.content when the text body is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
