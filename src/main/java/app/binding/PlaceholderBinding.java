package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Accepts four views but stores none of them. The binding carries no references.
 */
public final class PlaceholderBinding implements viewbinding.ViewBinding {
    public PlaceholderBinding(@NonNull View view, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull AppCompatTextView appCompatTextView) {
    }
}
