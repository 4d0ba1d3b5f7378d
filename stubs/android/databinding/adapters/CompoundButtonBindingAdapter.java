// Stand-in for android.databinding.adapters.CompoundButtonBindingAdapter (databinding adapters
// library, not served): checks a button only when its state differs, so no listener fires twice.
package android.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
