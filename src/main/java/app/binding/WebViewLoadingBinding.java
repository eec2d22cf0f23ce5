/*
 * Binds a web screen whose CoordinatorLayout root holds a header, a constraint layout with the
 * WebView, and a Lottie progress animation. bind checks four ids in a nested chain, header first,
 * then casts the root and stores it after construction. On a miss it throws, naming the last id
 * tried. getRoot prefers the stored root and falls back when the binding was built directly
 * through the constructor.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a WebView with loading state.
 */
public final class WebViewLoadingBinding implements ViewBinding {
    /**
     * The layout holding the web view, not the root; the root is checked in bind and kept apart.
     */
    @NonNull
    public final ConstraintLayout webLayout;

    @NonNull
    public final LottieAnimationView progressBar;

    @NonNull
    public final WebView webView;

    /**
     * This field is not final and the constructor does not set it; only bind assigns it.
     */
    private CoordinatorLayout rootView;

    public WebViewLoadingBinding(@NonNull ConstraintLayout webLayout,
                                  @NonNull LottieAnimationView progressBar,
                                  @NonNull WebView webView) {
        this.webLayout = webLayout;
        this.progressBar = progressBar;
        this.webView = webView;
    }


    @NonNull
    public static WebViewLoadingBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.headerView;
        // The header must be present for binding to succeed, even though no field keeps it.
        HeaderView headerView = (HeaderView)ViewBindings.findChildViewById(rootView, R.id.headerView);
        if (headerView != null) {
            id = R.id.layoutWebview;
            ConstraintLayout webLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.layoutWebview);
            if (webLayout != null) {
                id = R.id.progressBar;
                LottieAnimationView progressBar = (LottieAnimationView)ViewBindings.findChildViewById(rootView, R.id.progressBar);
                if (progressBar != null) {
                    id = R.id.webView;
                    WebView webView = (WebView)ViewBindings.findChildViewById(rootView, R.id.webView);
                    if (webView != null) {
                        // The root view must be a CoordinatorLayout
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout)rootView;
                        // If the root is not a CoordinatorLayout, the cast just above throws
                        // ClassCastException before this line runs.
                        WebViewLoadingBinding binding = new WebViewLoadingBinding(webLayout, progressBar, webView);
                        // The root is assigned after construction because the constructor has no
                        // root parameter.
                        binding.rootView = coordinatorLayout;
                        return binding;
                    }
                }
            }
        }

        // For example, if webView is missing, id ends at R.id.webView and the message names it.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

  @Override
  @NonNull
  public View getRoot() {
    // The root kept by bind; without one, the top of the first bound view's hierarchy stands for it.
    return rootView != null ? rootView : webLayout.getRootView();
  }
}
