/*
 * Wraps a single story view. inflate builds the layout, casts its root to KStory and passes it as
 * both constructor arguments. getRoot climbs from the stored view to the top of its hierarchy.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KStory;
import androidx.viewbinding.ViewBinding;

public final class StoryBinding implements ViewBinding {

    @NonNull
    public final KStory story;

    public StoryBinding(
        @NonNull KStory view,
        @NonNull KStory story
    ) {
        this.story = story;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return story.getRootView();
  }

  @NonNull
  public static StoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast requires the layout's root element to be a KStory; any other root throws
    // ClassCastException here.
    KStory story = (KStory) inflater.inflate(eu.ralnovik.android.R.layout.activity_social_story, null, false);
    return new StoryBinding(story, story);
  }
}
