// Stand-in for android.databinding.adapters.ViewBindingAdapter (databinding adapters library,
// not served): the background setter the bindings call.
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {
    /**
     * Calls setBackground at every API level, while the library uses setBackgroundDrawable below
     * API 16.
     */
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
