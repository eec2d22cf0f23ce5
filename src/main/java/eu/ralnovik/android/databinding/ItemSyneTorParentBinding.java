/*
 * Gives typed access to the two images and the title text of one parent row. There is no inflate,
 * so a caller inflates the row elsewhere and passes its root to bind. bind finds the three views
 * by id, casts the root to LinearLayout, and throws if any view is absent.
 */
package eu.ralnovik.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout item_syne_tor_parent: one parent row of the ask-a-parent sheet: avatar, icon and title.
 */
public final class ItemSyneTorParentBinding implements ViewBinding {
    /**
     * Cast from the view given to bind and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imageSyneTorParentAvatar;
    @NonNull
    public final ImageView imageSyneTorParentIcon;
    @NonNull
    public final TextView textSyneTorParentTitle;

    /**
     * Private: only bind builds instances, after checking all three views.
     */
    private ItemSyneTorParentBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageSyneTorParentAvatar,
            @NonNull ImageView imageSyneTorParentIcon, @NonNull TextView textSyneTorParentTitle) {
        this.rootView = rootView;
        this.imageSyneTorParentAvatar = imageSyneTorParentAvatar;
        this.imageSyneTorParentIcon = imageSyneTorParentIcon;
        this.textSyneTorParentTitle = textSyneTorParentTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSyneTorParentBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Ids match field names one to one; if both images are absent, the message names
            // imageSyneTorParentAvatar.
            id = R.id.imageSyneTorParentAvatar;
            ImageView imageSyneTorParentAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imageSyneTorParentAvatar == null) {
                break missingId;
            }
            id = R.id.imageSyneTorParentIcon;
            ImageView imageSyneTorParentIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageSyneTorParentIcon == null) {
                break missingId;
            }
            id = R.id.textSyneTorParentTitle;
            TextView textSyneTorParentTitle = ViewBindings.findChildViewById(rootView, id);
            if (textSyneTorParentTitle == null) {
                break missingId;
            }
            // A root that is not a LinearLayout throws ClassCastException here.
            return new ItemSyneTorParentBinding((LinearLayout) rootView, imageSyneTorParentAvatar, imageSyneTorParentIcon,
                    textSyneTorParentTitle);
        }
        // getResourceName resolves the failed id to a name in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
