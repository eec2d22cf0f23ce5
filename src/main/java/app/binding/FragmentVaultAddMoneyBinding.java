/*
 * Binds the vault add-money screen: a sending and a receiving account block, plus the amount text,
 * tvLimit, availableAfter, a custom keypad and a validate button. bind checks each view right
 * after looking it up and throws at once on the first absence. The exception is built by the
 * missing helper, so the message carries the view's resource name. Only after all fifteen views
 * exist is the root cast to LinearLayout and handed, with them, to the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.AvatarView;
import eu.ralnovik.android.common.ui.view.CustomKeyboardView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_vault_add_money: the sending and the receiving account (avatar or emoji,
 * name, balance), the amount, its limit, the balance after the transfer, the keypad and the button.
 */
public final class FragmentVaultAddMoneyBinding implements ViewBinding {
    /**
     * The root is kept private and returned as a LinearLayout by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView textPrice;
    @NonNull
    public final KButton btnValidate;
    @NonNull
    public final TextView tvLimit;
    @NonNull
    public final TextView availableAfter;
    @NonNull
    public final CustomKeyboardView keyboard;
    @NonNull
    public final TextView tvAccount;
    @NonNull
    public final TextView tvEarning;
    /**
     * The sending block has both an AvatarView and an ImageView. bind sets no visibility on
     * either, so which one shows is left to the caller.
     */
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout layoutSent;
    @NonNull
    public final TextView tvAccountReceive;
    @NonNull
    public final TextView tvEarningReceive;
    @NonNull
    public final ImageView iconReceive;
    @NonNull
    public final LinearLayout layoutReceive;
    @NonNull
    public final AvatarView avatarReceive;

    /**
     * The parameter order mixes the sides: layoutSent sits between icon and tvAccountReceive, so
     * only the names tell which block a view belongs to. Same-typed neighbours such as tvAccount
     * and tvEarning can be swapped without a compile error.
     */
    private FragmentVaultAddMoneyBinding(@NonNull LinearLayout rootView, @NonNull TextView textPrice, @NonNull KButton btnValidate, @NonNull TextView tvLimit, @NonNull TextView availableAfter, @NonNull CustomKeyboardView keyboard, @NonNull TextView tvAccount, @NonNull TextView tvEarning, @NonNull AvatarView avatar, @NonNull ImageView icon, @NonNull LinearLayout layoutSent, @NonNull TextView tvAccountReceive, @NonNull TextView tvEarningReceive, @NonNull ImageView iconReceive, @NonNull LinearLayout layoutReceive, @NonNull AvatarView avatarReceive) {
        this.rootView = rootView;
        this.textPrice = textPrice;
        this.btnValidate = btnValidate;
        this.tvLimit = tvLimit;
        this.availableAfter = availableAfter;
        this.keyboard = keyboard;
        this.tvAccount = tvAccount;
        this.tvEarning = tvEarning;
        this.avatar = avatar;
        this.icon = icon;
        this.layoutSent = layoutSent;
        this.tvAccountReceive = tvAccountReceive;
        this.tvEarningReceive = tvEarningReceive;
        this.iconReceive = iconReceive;
        this.layoutReceive = layoutReceive;
        this.avatarReceive = avatarReceive;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns rather than throws, so each call site reads throw missing(...) and the compiler sees
     * that branch end. getResourceName turns the integer id into its readable package:id/name
     * form.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @NonNull
    public static FragmentVaultAddMoneyBinding bind(@NonNull View rootView) {
        // A check follows each lookup, so on failure no later id is searched. For example, if
        // keyboard is absent, textPrice through availableAfter were found, the exception names
        // keyboard, and tvAccount onward are never looked up.
        TextView textPrice = ViewBindings.findChildViewById(rootView, R.id.textPrice);
        if (textPrice == null) throw missing(rootView, R.id.textPrice);
        KButton btnValidate = ViewBindings.findChildViewById(rootView, R.id.btnValidate);
        if (btnValidate == null) throw missing(rootView, R.id.btnValidate);
        TextView tvLimit = ViewBindings.findChildViewById(rootView, R.id.tvLimit);
        if (tvLimit == null) throw missing(rootView, R.id.tvLimit);
        TextView availableAfter = ViewBindings.findChildViewById(rootView, R.id.availableAfter);
        if (availableAfter == null) throw missing(rootView, R.id.availableAfter);
        CustomKeyboardView keyboard = ViewBindings.findChildViewById(rootView, R.id.keyboard);
        if (keyboard == null) throw missing(rootView, R.id.keyboard);
        TextView tvAccount = ViewBindings.findChildViewById(rootView, R.id.tvAccount);
        if (tvAccount == null) throw missing(rootView, R.id.tvAccount);
        TextView tvEarning = ViewBindings.findChildViewById(rootView, R.id.tvEarning);
        if (tvEarning == null) throw missing(rootView, R.id.tvEarning);
        // The avatar and icon lookups are independent: both must exist in the layout, even though
        // each account block shows one image per side.
        AvatarView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
        if (avatar == null) throw missing(rootView, R.id.avatar);
        ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
        if (icon == null) throw missing(rootView, R.id.icon);
        LinearLayout layoutSent = ViewBindings.findChildViewById(rootView, R.id.layoutSent);
        if (layoutSent == null) throw missing(rootView, R.id.layoutSent);
        // The receiving block repeats the sending block's id set with a Receive suffix, each
        // looked up separately. A layout holding only one block fails at tvAccountReceive.
        TextView tvAccountReceive = ViewBindings.findChildViewById(rootView, R.id.tvAccountReceive);
        if (tvAccountReceive == null) throw missing(rootView, R.id.tvAccountReceive);
        TextView tvEarningReceive = ViewBindings.findChildViewById(rootView, R.id.tvEarningReceive);
        if (tvEarningReceive == null) throw missing(rootView, R.id.tvEarningReceive);
        ImageView iconReceive = ViewBindings.findChildViewById(rootView, R.id.iconReceive);
        if (iconReceive == null) throw missing(rootView, R.id.iconReceive);
        LinearLayout layoutReceive = ViewBindings.findChildViewById(rootView, R.id.layoutReceive);
        if (layoutReceive == null) throw missing(rootView, R.id.layoutReceive);
        AvatarView avatarReceive = ViewBindings.findChildViewById(rootView, R.id.avatarReceive);
        if (avatarReceive == null) throw missing(rootView, R.id.avatarReceive);
        // The cast comes last, so a root that is not a LinearLayout throws ClassCastException only
        // after all fifteen lookups succeed.
        return new FragmentVaultAddMoneyBinding((LinearLayout) rootView, textPrice, btnValidate, tvLimit, availableAfter, keyboard, tvAccount, tvEarning, avatar, icon, layoutSent, tvAccountReceive, tvEarningReceive, iconReceive, layoutReceive, avatarReceive);
    }
}
