/*
 * Holds a scrolling form with a header, three plain buttons, title and subtitle texts, and a
 * separate action button. Every field is set once by the constructor, and getRoot climbs from the
 * scroll view rather than returning a stored root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final Button buttonThree;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final KButton actionButton;

  /**
   * The three consecutive Button arguments and the two texts are assigned by position, so the
   * caller's order decides which button is buttonOne, buttonTwo and buttonThree.
   */
  public ScrollFormBinding(@NonNull ScrollView scroll, @NonNull HeaderView header,
      @NonNull Button buttonOne, @NonNull Button buttonTwo, @NonNull Button buttonThree,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull KButton actionButton) {
    this.scroll = scroll;
    this.header = header;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return scroll.getRootView();
  }
}
