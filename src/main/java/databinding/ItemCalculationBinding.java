/*
 * bindViews only wires clicks, through the CalculationViewHolder handler. The share button calls
 * its shareResult, and a tap on the row passes the bound item to its callback.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.meldatro.apps.vatcalculator.R;

import viewholder.CalculationViewHolder;

/** Binding of item_calculation; its handler is the CalculationViewHolder, which sets the texts. */
public class ItemCalculationBinding extends BaseBinding {
    public final TextView calculationMain;
    public final TextView calculationResult;
    public final Button btnShare;

    public ItemCalculationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        calculationMain = root.findViewById(R.id.calculationMain);
        calculationResult = root.findViewById(R.id.calculationResult);
        btnShare = root.findViewById(R.id.btnShare);
    }

    @Override
    protected void bindViews() {
        CalculationViewHolder holder = (CalculationViewHolder) mHandler;
        // Captured at bind time, so the click reports this bind's item. A new item is picked up by
        // the next bindViews.
        Object item = mItem;
        if (holder != null) {
            btnShare.setOnClickListener(holder::shareResult);
            getRoot().setOnClickListener(v -> {
                // With no callback, the tap is ignored.
                if (holder.getCallback() != null) {
                    holder.getCallback().onItemClick(item);
                }
            });
        }
    }
}
