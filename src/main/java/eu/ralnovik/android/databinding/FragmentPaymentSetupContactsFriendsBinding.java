/*
 * Holds typed references to a ConstraintLayout-rooted layout with a friends list, an empty-state
 * group and its two texts, a progress bar, a button group and a button. inflate inflates the
 * layout and delegates to bind. bind looks up seven ids in order and leaves a labeled block on the
 * first null, throwing a NullPointerException named after that id; otherwise it constructs the
 * instance with every field set.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_payment_setup_contacts_friends: the friends to pay: the list, its empty state, a loader and a button.
 */
public final class FragmentPaymentSetupContactsFriendsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView rvFriends;
    /**
     * A ConstraintLayout Group whose visibility changes apply to the views it references; the
     * layout, not this class, defines which views those are.
     */
    @NonNull
    public final Group groupEmpty;
    @NonNull
    public final AppCompatTextView tvEmptyTitle;
    @NonNull
    public final AppCompatTextView tvEmptySubtitle;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Group groupKbutton;
    @NonNull
    public final KButton kbuttonCta;

    private FragmentPaymentSetupContactsFriendsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvFriends, @NonNull Group groupEmpty, @NonNull AppCompatTextView tvEmptyTitle, @NonNull AppCompatTextView tvEmptySubtitle, @NonNull ProgressBar progressBar, @NonNull Group groupKbutton, @NonNull KButton kbuttonCta) {
        this.rootView = rootView;
        this.rvFriends = rvFriends;
        this.groupEmpty = groupEmpty;
        this.tvEmptyTitle = tvEmptyTitle;
        this.tvEmptySubtitle = tvEmptySubtitle;
        this.progressBar = progressBar;
        this.groupKbutton = groupKbutton;
        this.kbuttonCta = kbuttonCta;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaymentSetupContactsFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment; the root lacks container
        // layout params until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaymentSetupContactsFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root, which is what bind
        // expects, even when attachment follows.
        View root = inflater.inflate(R.layout.fragment_payment_setup_contacts_friends, parent, false);
        // A null parent with attachToParent true throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaymentSetupContactsFriendsBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // The first lookup sets id before searching and every later step overwrites it, so the
            // value at a break always matches the view that failed.
            id = R.id.rvFriends;
            RecyclerView rvFriends = ViewBindings.findChildViewById(rootView, id);
            if (rvFriends == null) {
                break missingId;
            }
            id = R.id.groupEmpty;
            Group groupEmpty = ViewBindings.findChildViewById(rootView, id);
            if (groupEmpty == null) {
                break missingId;
            }
            id = R.id.tvEmptyTitle;
            AppCompatTextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTitle == null) {
                break missingId;
            }
            id = R.id.tvEmptySubtitle;
            AppCompatTextView tvEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptySubtitle == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.groupKbutton;
            Group groupKbutton = ViewBindings.findChildViewById(rootView, id);
            if (groupKbutton == null) {
                break missingId;
            }
            id = R.id.kbuttonCta;
            KButton kbuttonCta = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonCta == null) {
                break missingId;
            }
            // The cast expects a ConstraintLayout root; a layout whose root is another type throws
            // ClassCastException here rather than the missing-view exception.
            return new FragmentPaymentSetupContactsFriendsBinding((ConstraintLayout) rootView, rvFriends, groupEmpty, tvEmptyTitle, tvEmptySubtitle, progressBar, groupKbutton, kbuttonCta);
        }
        // Example: with rvFriends and groupEmpty found but tvEmptyTitle missing, the break leaves
        // id as R.id.tvEmptyTitle, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
