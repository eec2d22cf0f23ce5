package app.binding;

import android.view.View;
import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KStory;
import androidx.viewbinding.ViewBinding;

public final class StoryBinding2 implements ViewBinding {
  @NonNull
  public final KStory story;

  /**
   * The root parameter is accepted but not stored; only story is kept.
   */
  public StoryBinding2(@NonNull KStory rootView, @NonNull KStory story) {
    this.story = story;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return story.getRootView();
  }
}
