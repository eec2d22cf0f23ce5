// Stand-in for androidx.emoji2:emoji2-views (EmojiEditText), which no registry serves. AppCompat's
// own EditText already processes emoji through emoji2, so the widget is that EditText under the
// library's name, with the constructors a layout uses.
package androidx.emoji2.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class EmojiEditText extends AppCompatEditText {

    public EmojiEditText(@NonNull Context context) {
        super(context);
    }

    public EmojiEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
