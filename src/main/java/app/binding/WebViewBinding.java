/*
 * Holds the views of a web content screen, each stored once in a public final field. They are an
 * icon, an action button, a header, a title, an animation view, a view switcher, a message text
 * and a web view. getRoot starts from the icon to find the top of the hierarchy.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final KButton actionButton;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * A ViewSwitcher shows one of its two children at a time. This class neither sets nor reads
   * which one is showing.
   */
  @NonNull
  public final ViewSwitcher viewSwitcher;

  @NonNull
  public final AppCompatTextView messageText;

  /**
   * Stored as passed; this class configures no settings, client or content on the WebView.
   */
  @NonNull
  public final WebView webView;

  public WebViewBinding(@NonNull ImageView iconImage,
      @NonNull KButton actionButton, @NonNull HeaderView header,
      @NonNull AppCompatTextView titleText, @NonNull LottieAnimationView animationView,
      @NonNull ViewSwitcher viewSwitcher, @NonNull AppCompatTextView messageText,
      @NonNull WebView webView) {
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.header = header;
    this.titleText = titleText;
    this.animationView = animationView;
    this.viewSwitcher = viewSwitcher;
    this.messageText = messageText;
    this.webView = webView;
  }

  /**
   * While detached, this is the icon's topmost ancestor. Once attached to a window, getRootView
   * returns the window's root view.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return iconImage.getRootView();
  }
}
