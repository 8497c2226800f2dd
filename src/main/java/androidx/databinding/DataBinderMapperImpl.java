/*
 * Lets DataBindingUtil build the hand-written bindings. The layout id passed to getDataBinder
 * picks which binding class wraps the inflated view, and convertBrIdToString names the two
 * variable ids that BaseBinding defines.
 */
package androidx.databinding;

import android.view.View;

import com.meldatro.apps.vatcalculator.R;

import databinding.BaseBinding;
import databinding.CalculatorBinding;
import databinding.ItemBannerBinding;
import databinding.ItemCalculationBinding;
import databinding.ItemNoticeBinding;
import databinding.ItemResultBinding;

/**
 * The mapper that DataBindingUtil looks up, written by hand in place of the data-binding
 * compiler's: maps each layout to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each branch must match a layout in R.layout, and an unlisted layout gets null. Adding a
        // layout means adding both its binding class and a branch here.
        if (layoutId == R.layout.fragment_calculator) {
            return new CalculatorBinding(component, view);
        } else if (layoutId == R.layout.item_calculation) {
            return new ItemCalculationBinding(component, view);
        } else if (layoutId == R.layout.item_result) {
            return new ItemResultBinding(component, view);
        } else if (layoutId == R.layout.item_notice) {
            return new ItemNoticeBinding(component, view);
        } else if (layoutId == R.layout.item_banner) {
            return new ItemBannerBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // For example, BaseBinding.ITEM gives "item"; any other id gives null.
        return id == BaseBinding.ITEM ? "item" : id == BaseBinding.HANDLER ? "handler" : null;
    }
}
