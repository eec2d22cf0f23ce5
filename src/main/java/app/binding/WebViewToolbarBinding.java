/*
 * Inflates or binds activity_web_view, exposing its constraint-layout root, a material toolbar and
 * a WebView. inflate creates the view unattached, optionally adds it to parent, and then hands it
 * to bind. bind requires both child ids and throws, naming whichever is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import eu.ralnovik.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a WebView with a toolbar container.
 */
public final class WebViewToolbarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final WebView webView;

    public WebViewToolbarBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull MaterialToolbar toolbar,
                                  @NonNull WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @NonNull
    public static WebViewToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false, so the attach choice is carried
        // out by addView below instead.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any addView, so the lookups run on the same view whether or not it
        // was attached.
        return bind(root);
    }

    @NonNull
    public static WebViewToolbarBinding bind(@NonNull View rootView) {
        int id = R.id.toolbar;
        MaterialToolbar toolbar = (MaterialToolbar)ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar != null) {
            id = R.id.webView;
            WebView webView = (WebView)ViewBindings.findChildViewById(rootView, R.id.webView);
            if (webView != null) {
                // The cast requires the layout's root element to be a ConstraintLayout.
                return new WebViewToolbarBinding((ConstraintLayout)rootView, toolbar, webView);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
