package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds layout fragment_card_picker: the top-up card picker sheet, a RecyclerView of the saved
 * cards as the root.
 */
public final class FragmentCardPickerBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView list;

    private FragmentCardPickerBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
        this.list = rootView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCardPickerBinding bind(@NonNull View rootView) {
        return new FragmentCardPickerBinding((RecyclerView) rootView);
    }
}
