/*
 * bindViews sets only the label; flAdview and viewAdview are looked up but never touched here.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.meldatro.apps.vatcalculator.R;

/** Binding of item_banner: the banner's label, the ad's frame and the line under it. */
public class ItemBannerBinding extends BaseBinding {
    public final TextView tvBanner;
    public final FrameLayout flAdview;
    public final View viewAdview;

    public ItemBannerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvBanner = root.findViewById(R.id.tvBanner);
        flAdview = root.findViewById(R.id.flAdview);
        viewAdview = root.findViewById(R.id.viewAdview);
    }

    @Override
    protected void bindViews() {
        // The item must be the banner String, and any other class throws ClassCastException. A
        // null item leaves the label empty.
        tvBanner.setText((String) mItem);
    }
}
