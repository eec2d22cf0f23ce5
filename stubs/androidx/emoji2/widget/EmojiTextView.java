// Stand-in for androidx.emoji2:emoji2-views (EmojiTextView), which no registry serves. AppCompat's
// own TextView already processes emoji through emoji2, so the widget is that TextView under the
// library's name, with the constructors a layout uses.
package androidx.emoji2.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class EmojiTextView extends AppCompatTextView {

    public EmojiTextView(@NonNull Context context) {
        super(context);
    }

    public EmojiTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
