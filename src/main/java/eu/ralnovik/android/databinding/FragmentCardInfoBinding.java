/*
 * Wraps the card information sheet's LinearLayout and its five children (two icons, a title, body
 * text and a validate button) in final fields. Both inflate overloads hand the new tree to bind.
 * bind resolves each child by id in the order the fields are declared and throws a
 * NullPointerException naming the first missing one. The private constructor is called only from
 * bind, so every instance has all five children.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_card_info: the card information sheet: two icons, a title, a text and a button.
 */
public final class FragmentCardInfoBinding implements ViewBinding {
    /**
     * Private; callers obtain it through getRoot, typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView iconFirst;
    @NonNull
    public final AppCompatImageView iconSecond;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView content;
    @NonNull
    public final KButton validateButton;

    /**
     * Only bind reaches this, after each lookup returned non-null.
     */
    private FragmentCardInfoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconFirst, @NonNull AppCompatImageView iconSecond, @NonNull AppCompatTextView title, @NonNull AppCompatTextView content, @NonNull KButton validateButton) {
        this.rootView = rootView;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.title = title;
        this.content = content;
        this.validateButton = validateButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, so the root element's layout attributes have no parent to apply to;
        // prefer the other overload when a container exists.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCardInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false here so that adding the view happens in one place only,
        // decided by attachToParent.
        View root = inflater.inflate(R.layout.fragment_card_info, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when the flag is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCardInfoBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Order matters only for errors: with iconSecond and content both absent, the message
            // reports iconSecond.
            id = R.id.iconFirst;
            AppCompatImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
            if (iconFirst == null) {
                break missingId;
            }
            id = R.id.iconSecond;
            // Same type as iconFirst, so only the ids keep the two icons from being swapped.
            AppCompatImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
            if (iconSecond == null) {
                break missingId;
            }
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.content;
            AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.validateButton;
            KButton validateButton = ViewBindings.findChildViewById(rootView, id);
            if (validateButton == null) {
                break missingId;
            }
            // Fails with ClassCastException if the given root is not a LinearLayout.
            return new FragmentCardInfoBinding((LinearLayout) rootView, iconFirst, iconSecond, title, content, validateButton);
        }
        // Reached only after a break; id holds the last id tried, the one whose lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
