/*
 * Binds a row made of a chevron icon, an included avatar layout and a title. bind requires all
 * three under the given view and keeps the included part as a nested AvatarBinding alongside the
 * title. The returned binding's root is the given view itself.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.ralnovik.android.R;

public final class ChevronRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AvatarBinding includeAskCardIcon;
    @NonNull
    public final TextView title;

    public ChevronRowBinding(@NonNull LinearLayout linearLayout, @NonNull AvatarBinding avatarBinding, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.includeAskCardIcon = avatarBinding;
        this.title = textView;
    }

    @NonNull
    public static ChevronRowBinding bind(@NonNull View view) {
        // The chevron is checked for presence only, before the other lookups, and is not stored.
        int i = R.id.chevron;
        if (((ImageView) ViewBindings.findChildViewById(view, i)) != null) {
            i = R.id.include_ask_card_icon;
            View findRequiredView = ViewBindings.findChildViewById(view, i);
            if (findRequiredView != null) {
                AvatarBinding bind = AvatarBinding.bind(findRequiredView);
                // The title id is taken from the com.appsflyer R class, not from the app's own.
                i = com.appsflyer.R.id.title;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    // The given view is cast to LinearLayout here, so bind must receive the row's
                    // top view itself.
                    return new ChevronRowBinding((LinearLayout) view, bind, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
