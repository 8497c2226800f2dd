/*
 * The layout's root is the notice TextView itself, so the root is cast rather than searched. A
 * null item shows empty text.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import model.NoticeItem;

/** Binding of item_notice: the notice row. */
public class ItemNoticeBinding extends BaseBinding {
    public final TextView tvNotice;

    public ItemNoticeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvNotice = (TextView) root;
    }

    @Override
    protected void bindViews() {
        NoticeItem item = (NoticeItem) mItem;
        tvNotice.setText(item != null ? item.getText() : "");
    }
}
