/*
 * Stores a nested DialogButtonsBinding, an icon, a list and a message text passed to the
 * constructor. Nothing is looked up here, and getRoot is taken from the icon's hierarchy.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding2 implements ViewBinding {
    @NonNull
    public final DialogButtonsBinding contentState;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView message;

    /**
     * Arguments map to fields in declaration order: dialogButtonsBinding to contentState, then
     * icon, list and message.
     */
    public RecyclerListBinding2(@NonNull DialogButtonsBinding dialogButtonsBinding, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
        this.contentState = dialogButtonsBinding;
        this.icon = imageView;
        this.list = recyclerView;
        this.message = textView;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return icon.getRootView();
  }
}
