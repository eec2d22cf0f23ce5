/*
 * Collects seven views of the fragment_kyc_idverification layout into typed fields under a
 * ViewFlipper root. These are a header, a title, a message, a button, a web view, a progress bar
 * and an image. inflate creates the tree and delegates to bind. bind searches the root for all
 * seven views whichever child the flipper displays, and refuses to build the binding if any is
 * absent. The first missing id, in lookup order, is named in the thrown exception.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.widget.ViewFlipper;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_kyc_idverification: the identity check: header, a title, a message, the verification web view and its back button, a loader and a button.
 */
public final class FragmentKycIdverificationBinding implements ViewBinding {
    /**
     * Declared as ViewFlipper, so getRoot returns it without a cast and callers can change the
     * displayed child directly.
     */
    @NonNull
    private final ViewFlipper rootView;
    @NonNull
    public final HeaderView headerView;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView message;
    @NonNull
    public final KButton buttonValidate;
    @NonNull
    public final WebView webView;
    @NonNull
    public final ProgressBar progressBarWebview;
    @NonNull
    public final AppCompatImageView buttonBackWebview;

    /**
     * Private, so every instance comes from bind with all seven views present.
     */
    private FragmentKycIdverificationBinding(@NonNull ViewFlipper rootView, @NonNull HeaderView headerView, @NonNull AppCompatTextView title, @NonNull AppCompatTextView message, @NonNull KButton buttonValidate, @NonNull WebView webView, @NonNull ProgressBar progressBarWebview, @NonNull AppCompatImageView buttonBackWebview) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.title = title;
        this.message = message;
        this.buttonValidate = buttonValidate;
        this.webView = webView;
        this.progressBarWebview = progressBarWebview;
        this.buttonBackWebview = buttonBackWebview;
    }

    @Override
    @NonNull
    public ViewFlipper getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKycIdverificationBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without container-based layout params until the caller
        // attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentKycIdverificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching is done below when attachToParent is
        // true, which requires the parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_kyc_idverification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKycIdverificationBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Lookups run headerView, title, message, buttonValidate, webView, progressBarWebview,
            // buttonBackWebview. With title and webView both missing, the message names title.
            id = R.id.headerView;
            HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.message;
            AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            id = R.id.buttonValidate;
            KButton buttonValidate = ViewBindings.findChildViewById(rootView, id);
            if (buttonValidate == null) {
                break missingId;
            }
            id = R.id.webView;
            // Typed as WebView. If the view with this id has another class, the lookup's cast
            // throws ClassCastException rather than the missing-view error.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            id = R.id.progressBarWebview;
            ProgressBar progressBarWebview = ViewBindings.findChildViewById(rootView, id);
            if (progressBarWebview == null) {
                break missingId;
            }
            id = R.id.buttonBackWebview;
            AppCompatImageView buttonBackWebview = ViewBindings.findChildViewById(rootView, id);
            if (buttonBackWebview == null) {
                break missingId;
            }
            // The cast throws ClassCastException unless the inflated root really is a ViewFlipper.
            return new FragmentKycIdverificationBinding((ViewFlipper) rootView, headerView, title, message, buttonValidate, webView, progressBarWebview, buttonBackWebview);
        }
        // The id becomes a package:id/entry name. A missing back image, for example, gives a
        // message ending in id/buttonBackWebview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
