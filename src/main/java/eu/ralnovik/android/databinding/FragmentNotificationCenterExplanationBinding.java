/*
 * Wraps one inflated layout tree rooted at a LinearLayout with typed fields for its three required
 * children. The inflate overloads inflate the layout and then call bind, which can also take a
 * tree inflated elsewhere. bind checks the title, the subtitle and the button in that order and
 * throws at the first absent id, so a returned binding has no null field.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_notification_center_explanation: the notification explanation: a title, a subtitle and a button.
 */
public final class FragmentNotificationCenterExplanationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView tvNotificationExplanationTitle;
    @NonNull
    public final AppCompatTextView tvNotificationExplanationSubtitle;
    @NonNull
    public final KButton kbNotificationExplanationCta;

    /**
     * Private, and reached only from bind after all three lookups have succeeded.
     */
    private FragmentNotificationCenterExplanationBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvNotificationExplanationTitle, @NonNull AppCompatTextView tvNotificationExplanationSubtitle, @NonNull KButton kbNotificationExplanationCta) {
        this.rootView = rootView;
        this.tvNotificationExplanationTitle = tvNotificationExplanationTitle;
        this.tvNotificationExplanationSubtitle = tvNotificationExplanationSubtitle;
        this.kbNotificationExplanationCta = kbNotificationExplanationCta;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationCenterExplanationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationCenterExplanationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root. A parent only provides
        // layout params.
        View root = inflater.inflate(R.layout.fragment_notification_center_explanation, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationCenterExplanationBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.tvNotificationExplanationTitle;
            AppCompatTextView tvNotificationExplanationTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationExplanationTitle == null) {
                break missingId;
            }
            id = R.id.tvNotificationExplanationSubtitle;
            AppCompatTextView tvNotificationExplanationSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationExplanationSubtitle == null) {
                break missingId;
            }
            // This is the last lookup. Reaching the constructor means all three ids resolved.
            id = R.id.kbNotificationExplanationCta;
            KButton kbNotificationExplanationCta = ViewBindings.findChildViewById(rootView, id);
            if (kbNotificationExplanationCta == null) {
                break missingId;
            }
            // The cast throws a ClassCastException if the layout root is not a LinearLayout.
            return new FragmentNotificationCenterExplanationBinding((LinearLayout) rootView, tvNotificationExplanationTitle, tvNotificationExplanationSubtitle, kbNotificationExplanationCta);
        }
        // The id left by the break is resolved to package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
