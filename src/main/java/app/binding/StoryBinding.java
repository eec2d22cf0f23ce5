package app.binding;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KStory;
import ui.LayoutBinding;

/**
 * The first KStory argument is ignored and only the second is kept.
 */
public final class StoryBinding implements LayoutBinding {

    @NonNull
    public final KStory story;

    public StoryBinding(
        @NonNull KStory view,
        @NonNull KStory story
    ) {
        this.story = story;
    }
}
