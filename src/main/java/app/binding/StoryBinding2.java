package app.binding;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KStory;
import views.Binding;

public final class StoryBinding2 implements Binding {
  @NonNull
  public final KStory story;

  /**
   * The root parameter is accepted but not stored; only story is kept.
   */
  public StoryBinding2(@NonNull KStory rootView, @NonNull KStory story) {
    this.story = story;
  }
}
