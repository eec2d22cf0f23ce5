/*
 * Maps one inflated layout tree rooted at a LinearLayout onto typed fields for five looked-up
 * children, plus container, which is the root itself. The inflate overloads inflate the layout and
 * pass it to bind, which also takes a tree inflated elsewhere. bind checks the header, the icon,
 * both texts and the button in that order and throws at the first absent id, so every field of a
 * returned binding is set.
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
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_notification_permission: the notification permission request: header, a picture, two texts and a button.
 */
public final class FragmentNotificationPermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Not looked up in bind. The constructor assigns the root to it, so container and getRoot()
     * return the same LinearLayout.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView primaryText;
    @NonNull
    public final AppCompatTextView secondaryText;
    @NonNull
    public final KButton actionButton;

    /**
     * Takes no container argument, because container is derived from rootView.
     */
    private FragmentNotificationPermissionBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText, @NonNull KButton actionButton) {
        this.rootView = rootView;
        // container is the root view itself, while bind's lookups search only below the root.
        this.container = rootView;
        this.header = header;
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root. A given parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.fragment_notification_permission, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, because the view is added to it here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationPermissionBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.primaryText;
            AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }
            id = R.id.secondaryText;
            AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }
            id = R.id.actionButton;
            KButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            // The LinearLayout cast throws a ClassCastException if the layout root is another
            // type. The same object then fills both rootView and container.
            return new FragmentNotificationPermissionBinding((LinearLayout) rootView, header, icon, primaryText, secondaryText, actionButton);
        }
        // The id left by the break, such as actionButton when only that lookup failed, is turned
        // into package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
