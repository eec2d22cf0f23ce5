/*
 * Binds the 3-D Secure layout: a FrameLayout root with one WebView. inflate builds the tree and
 * passes its root to bind, which either wraps the WebView or throws naming its id when it is
 * absent.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout fragment_topup_3ds: the 3-D Secure challenge web view.
 */
public final class FragmentTopup3dsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * The only child view held; any web content or settings on it are left to the caller.
     */
    @NonNull
    public final WebView layoutWebview;

    private FragmentTopup3dsBinding(@NonNull FrameLayout rootView, @NonNull WebView layoutWebview) {
        this.rootView = rootView;
        this.layoutWebview = layoutWebview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTopup3dsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTopup3dsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root is returned; the parent, when given, only
        // supplies layout params, and addView below attaches it.
        View root = inflater.inflate(R.layout.fragment_topup_3ds, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTopup3dsBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.layoutWebview;
            WebView layoutWebview = ViewBindings.findChildViewById(rootView, id);
            if (layoutWebview == null) {
                break missingId;
            }
            // Requires the root to be a FrameLayout; another type throws ClassCastException here.
            return new FragmentTopup3dsBinding((FrameLayout) rootView, layoutWebview);
        }
        // With a single lookup, the only id that can reach here is R.id.layoutWebview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
