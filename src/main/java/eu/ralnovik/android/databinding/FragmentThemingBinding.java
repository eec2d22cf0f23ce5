/*
 * Binds the theme choice layout under a LinearLayout root: a header, a KRadioGroup and three
 * BaseCardView options. inflate builds the tree and passes its root to bind. bind finds the five
 * children by id in a fixed order and builds the binding, or throws naming the first missing id.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.radiogroup.KRadioGroup;
import basecard.BaseCardView;

/**
 * Binds layout fragment_theming: the theme choice: header and the three theme options.
 */
public final class FragmentThemingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView header;
    /**
     * Found by id like the cards; bind does not link the cards to this group, so any such wiring
     * is left to the caller.
     */
    @NonNull
    public final KRadioGroup rgSelection;
    @NonNull
    public final BaseCardView cardAuto;
    @NonNull
    public final BaseCardView cardDark;
    @NonNull
    public final BaseCardView cardLight;

    /**
     * Private; bind passes the views in declaration order, which has to be kept in step with the
     * fields.
     */
    private FragmentThemingBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull KRadioGroup rgSelection,
            @NonNull BaseCardView cardAuto, @NonNull BaseCardView cardDark, @NonNull BaseCardView cardLight) {
        this.rootView = rootView;
        this.header = header;
        this.rgSelection = rgSelection;
        this.cardAuto = cardAuto;
        this.cardDark = cardDark;
        this.cardLight = cardLight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentThemingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentThemingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root, not the parent, is what bind receives.
        View root = inflater.inflate(R.layout.fragment_theming, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentThemingBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.rgSelection;
            KRadioGroup rgSelection = ViewBindings.findChildViewById(rootView, id);
            if (rgSelection == null) {
                break missingId;
            }
            // The layout ids use snake_case, such as card_auto, while the fields use camelCase;
            // renaming an id means changing the R.id reference here as well.
            id = R.id.card_auto;
            BaseCardView cardAuto = ViewBindings.findChildViewById(rootView, id);
            if (cardAuto == null) {
                break missingId;
            }
            id = R.id.card_dark;
            BaseCardView cardDark = ViewBindings.findChildViewById(rootView, id);
            if (cardDark == null) {
                break missingId;
            }
            id = R.id.card_light;
            BaseCardView cardLight = ViewBindings.findChildViewById(rootView, id);
            if (cardLight == null) {
                break missingId;
            }
            // The root must be a LinearLayout or the cast throws ClassCastException.
            return new FragmentThemingBinding((LinearLayout) rootView, header, rgSelection, cardAuto, cardDark, cardLight);
        }
        // Resolves the failed id, for example R.id.card_dark, to a name of the form
        // package:id/card_dark.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
