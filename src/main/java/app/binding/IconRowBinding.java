/*
 * Keeps two linear layouts, an icon and a label, with no separate root field. getRoot climbs from
 * rowOne. While detached it returns rowOne's topmost ancestor; once attached to a window it
 * returns that window's top view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class IconRowBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rowOne;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final LinearLayout rowTwo;
    @NonNull
    public final AppCompatTextView label;

    /**
     * rowOne and rowTwo share a type. Passing them in the wrong order also changes which view
     * getRoot starts climbing from.
     */
    public IconRowBinding(
        @NonNull LinearLayout rowOne,
        @NonNull AppCompatImageView icon,
        @NonNull LinearLayout rowTwo,
        @NonNull AppCompatTextView label
    ) {
        this.rowOne = rowOne;
        this.icon = icon;
        this.rowTwo = rowTwo;
        this.label = label;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return rowOne.getRootView();
  }
}
