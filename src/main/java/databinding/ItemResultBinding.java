/*
 * The root is the date TextView itself, so no view is searched. A null item shows empty text, and
 * any other class throws ClassCastException.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import model.ResultItem;

/** Binding of item_result: the date header. */
public class ItemResultBinding extends BaseBinding {
    public final TextView tvDate;

    public ItemResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvDate = (TextView) root;
    }

    @Override
    protected void bindViews() {
        ResultItem item = (ResultItem) mItem;
        tvDate.setText(item != null ? item.getDate() : "");
    }
}
