package binding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * The three date fields and the message of KBirthdateView, looked up by the view itself.
 */
public final class BirthdateBinding implements ViewBinding {
    @NonNull
    public final EditText edDay;
    @NonNull
    public final EditText edMonth;
    @NonNull
    public final EditText edYear;
    @NonNull
    public final AppCompatTextView tvInfo;

    public BirthdateBinding(@NonNull EditText edDay, @NonNull EditText edMonth, @NonNull EditText edYear,
        @NonNull AppCompatTextView tvInfo) {
        this.edDay = edDay;
        this.edMonth = edMonth;
        this.edYear = edYear;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The fields are merged into the KBirthdateView, which is their parent.
        return (View) edDay.getParent();
    }
}
