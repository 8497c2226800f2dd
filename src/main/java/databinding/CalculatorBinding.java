/*
 * Looks up every view of fragment_calculator once, in the constructor, and exposes them as final
 * fields for the fragment to read and change. bindViews only wires clicks. Once BaseFragment sets
 * the fragment as handler, the calculate, reset and help buttons and the scroll arrow call its
 * methods.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputLayout;
import com.meldatro.apps.vatcalculator.R;
import com.meldatro.apps.vatcalculator.ui.main.CalculatorFragment;

import customview.ScrollArrowView;

/** Binding of fragment_calculator; its handler is the CalculatorFragment. */
public class CalculatorBinding extends BaseBinding {
    public final NestedScrollView nestedScrollView;
    public final View layoutContent;
    public final TextInputLayout tilVatRate;
    public final EditText etVatRate;
    public final RadioGroup rgTaxType;
    public final RadioButton rbSupplyAmount;
    public final RadioButton rbVatAmount;
    public final RadioButton rbTotalAmount;
    public final TextInputLayout tilSupplyAmount;
    public final EditText etSupplyAmount;
    public final TextInputLayout tilVatAmount;
    public final EditText etVatAmount;
    public final TextInputLayout tilTotalAmount;
    public final EditText etTotalAmount;
    public final Button btnCalculate;
    public final Button btnReset;
    public final Button btnHelp;
    public final ScrollArrowView scrollArrowView;

    public CalculatorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each id must exist under the root. A missing id leaves its field null, and code that
        // uses that field throws later.
        nestedScrollView = root.findViewById(R.id.nestedScrollView);
        layoutContent = root.findViewById(R.id.layoutContent);
        tilVatRate = root.findViewById(R.id.tilVatRate);
        etVatRate = root.findViewById(R.id.etVatRate);
        rgTaxType = root.findViewById(R.id.rgTaxType);
        rbSupplyAmount = root.findViewById(R.id.rbSupplyAmount);
        rbVatAmount = root.findViewById(R.id.rbVatAmount);
        rbTotalAmount = root.findViewById(R.id.rbTotalAmount);
        tilSupplyAmount = root.findViewById(R.id.tilSupplyAmount);
        etSupplyAmount = root.findViewById(R.id.etSupplyAmount);
        tilVatAmount = root.findViewById(R.id.tilVatAmount);
        etVatAmount = root.findViewById(R.id.etVatAmount);
        tilTotalAmount = root.findViewById(R.id.tilTotalAmount);
        etTotalAmount = root.findViewById(R.id.etTotalAmount);
        btnCalculate = root.findViewById(R.id.btnCalculate);
        btnReset = root.findViewById(R.id.btnReset);
        btnHelp = root.findViewById(R.id.btnHelp);
        scrollArrowView = root.findViewById(R.id.scrollArrowView);
    }

    @Override
    protected void bindViews() {
        // Before the handler is set, mHandler is null and no listener is attached. A handler of
        // any other class fails this cast.
        CalculatorFragment fragment = (CalculatorFragment) mHandler;
        if (fragment != null) {
            // Method references need onCalculateClick, resetCalculator and showInfoDialog to take
            // the clicked View. scrollToTop takes no argument, hence the lambda. Setting the
            // handler again replaces these listeners.
            btnCalculate.setOnClickListener(fragment::onCalculateClick);
            btnReset.setOnClickListener(fragment::resetCalculator);
            btnHelp.setOnClickListener(fragment::showInfoDialog);
            scrollArrowView.setOnClickListener(v -> fragment.scrollToTop());
        }
    }
}
