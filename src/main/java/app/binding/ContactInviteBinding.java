/*
 * Inflates the item_contact_invite layout and binds its avatar, arrow icon, invite text, contact
 * name and referral text to fields. inflate creates the layout unattached, then checks six ids in
 * a nested chain, including a Barrier that has no field of its own. The first id that comes back
 * null is reported in a NullPointerException. getRoot returns the inflated root, cast to
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.AvatarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for an item with contact information and invite option.
 */
public final class ContactInviteBinding implements ViewBinding {
    /**
     * This is the inflated layout's root, cast to ConstraintLayout in inflate.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final AppCompatTextView inviteButtonText;

    @NonNull
    public final AppCompatTextView contactNameText;

    @NonNull
    public final AppCompatTextView referralText;

    public ContactInviteBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull AvatarView avatarView,
                                 @NonNull ImageView arrowIcon,
                                 @NonNull AppCompatTextView inviteButtonText,
                                 @NonNull AppCompatTextView contactNameText,
                                 @NonNull AppCompatTextView referralText) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.arrowIcon = arrowIcon;
        this.inviteButtonText = inviteButtonText;
        this.contactNameText = contactNameText;
        this.referralText = referralText;
    }

    @NonNull
    public static ContactInviteBinding inflate(@NonNull LayoutInflater from, @Nullable ViewGroup parent) {
        // Because attachToRoot is false, parent only supplies layout params here and may be null.
        // Adding the row to a parent is left to the caller.
        View rootView = from.inflate(R.layout.item_contact_invite, parent, false);
        // id tracks the lookup in progress, so the failure message names the view that came back
        // null.
        int id = R.id.avatar;
        AvatarView avatarView = (AvatarView)ViewBindings.findChildViewById(rootView, R.id.avatar);
        if (avatarView != null) {
            id = R.id.contactArrowIcon;
            ImageView arrowIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.contactArrowIcon);
            if (arrowIcon != null) {
                id = R.id.contactBarrier;
                // The Barrier must be present for inflate to succeed, even though no field
                // receives it.
                Barrier contactBarrier = (Barrier)ViewBindings.findChildViewById(rootView, R.id.contactBarrier);
                if (contactBarrier != null) {
                    id = R.id.contactButtonInvite;
                    AppCompatTextView inviteButtonText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.contactButtonInvite);
                    if (inviteButtonText != null) {
                        id = R.id.contactName;
                        AppCompatTextView contactNameText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.contactName);
                        if (contactNameText != null) {
                            id = R.id.tv_referral;
                            AppCompatTextView referralText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.tv_referral);
                            if (referralText != null) {
                                // This line is reached only after all six lookups succeed. The
                                // cast requires the layout's root element to be a
                                // ConstraintLayout; otherwise it throws ClassCastException instead
                                // of the missing-view message.
                                return new ContactInviteBinding((ConstraintLayout)rootView, avatarView, arrowIcon, inviteButtonText, contactNameText, referralText);
                            }
                        }
                    }
                }
            }
        }

        // For example, if contactName is missing, id was last set to R.id.contactName, and the
        // message ends with that view's full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
