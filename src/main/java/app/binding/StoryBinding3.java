package app.binding;

import android.view.View;
import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KStory;
import androidx.viewbinding.ViewBinding;

/**
 * Only storyView is stored; the root view parameter is not kept.
 */
public final class StoryBinding3 implements ViewBinding {
  @NonNull
  public final KStory storyView;

  public StoryBinding3(@NonNull KStory rootView, @NonNull KStory storyView) {
    this.storyView = storyView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return storyView.getRootView();
  }
}
