package binding;

import androidx.annotation.NonNull;
import androidx.emoji2.widget.EmojiTextView;

import bindingsupport.LayoutBinding;

public final class EmojiLabelBinding implements LayoutBinding {
    /**
     * The root view is accepted but not kept.
     */
    public EmojiLabelBinding(@NonNull EmojiTextView root) {
    }
}
