/*
 * Binds a row of three text views: a title, a not-verified value and a verified value. bind finds
 * them by id under the given view and the constructor stores them. The first absent id ends
 * binding with a NullPointerException that names it.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.R;

public final class ItemTitleValuesBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView itemTitle;
    @NonNull
    public final AppCompatTextView notVerifiedValue;
    @NonNull
    public final AppCompatTextView verifiedValue;

    public ItemTitleValuesBinding(@NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3) {
        this.itemTitle = appCompatTextView;
        this.notVerifiedValue = appCompatTextView2;
        this.verifiedValue = appCompatTextView3;
    }

    @NonNull
    public static ItemTitleValuesBinding bind(@NonNull View view) {
        // Search order is itemTitle, notVerifiedValue, verifiedValue, and i is updated before each
        // search. If only verifiedValue is absent, i still holds its id at the throw, so the
        // message names verifiedValue.
        int i = R.id.itemTitle;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
        if (appCompatTextView != null) {
            i = R.id.notVerifiedValue;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
            if (appCompatTextView2 != null) {
                i = R.id.verifiedValue;
                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                if (appCompatTextView3 != null) {
                    ConstraintLayout layout = (ConstraintLayout) view;
                    return new ItemTitleValuesBinding(appCompatTextView, appCompatTextView2, appCompatTextView3);
                }
            }
        }
        // getResourceName resolves i to a package:id/entry string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return itemTitle.getRootView();
  }
}
