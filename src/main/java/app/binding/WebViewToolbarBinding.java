package app.binding;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a WebView with a toolbar container.
 */
public final class WebViewToolbarBinding implements ViewBinding {
    /**
     * Root container; toolbar and web view are kept alongside it for direct access.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final WebView webView;

    /**
     * Assigns the views without validation; the caller resolves them beforehand.
     */
    public WebViewToolbarBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull MaterialToolbar toolbar,
                                  @NonNull WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
