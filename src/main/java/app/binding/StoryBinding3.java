package app.binding;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KStory;
import viewbinding.LayoutBinding;

/**
 * Only storyView is stored; the root view parameter is not kept.
 */
public final class StoryBinding3 implements LayoutBinding {
  @NonNull
  public final KStory storyView;

  public StoryBinding3(@NonNull KStory rootView, @NonNull KStory storyView) {
    this.storyView = storyView;
  }
}
