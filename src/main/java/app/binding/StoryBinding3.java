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

  /** The layout root, the story view itself (activity_referral_parent_story). */
  @NonNull
  public final KStory story;

  public StoryBinding3(@NonNull KStory rootView, @NonNull KStory storyView) {
    this.storyView = storyView;
    this.story = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return storyView.getRootView();
  }

  @NonNull
  public static StoryBinding3 bind(@NonNull View rootView) {
    return new StoryBinding3((KStory) rootView, (KStory) rootView);
  }
}
