package binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import bindingsupport.LayoutBinding;

/**
 * Holds the title and subtitle text views of one layout.
 */
public final class TextPairBinding implements LayoutBinding {
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;

    public TextPairBinding(@NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
