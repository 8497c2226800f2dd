/*
 * Subclasses find their views and implement bindViews. setVariable stores the item or handler and
 * calls invalidateAll, which marks the binding pending and asks for a rebind. The rebind runs
 * executeBindings, which clears the flag and calls bindViews.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * What the hand-written bindings share, in place of the data-binding compiler's code: the layout's
 * item (variable 3), its handler (variable 5, the fragment or holder whose methods the clicks
 * call) and the pending flag.
 */
public abstract class BaseBinding extends ViewDataBinding {
    public static final int ITEM = 3;
    public static final int HANDLER = 5;

    protected Object mItem;
    protected Object mHandler;
    private boolean mPending = true;

    protected BaseBinding(DataBindingComponent bindingComponent, View root) {
        // There are no observable local fields, so onFieldChange never has anything to react to.
        super(bindingComponent, root, 0);
        // Tags the root so that DataBindingUtil can find this binding from its view.
        setRootTag(root);
    }

    /** Applies the item and the handler to the views. */
    protected abstract void bindViews();

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == ITEM) {
            mItem = variable;
        } else if (variableId == HANDLER) {
            mHandler = variable;
        } else {
            // False tells the caller that this layout has no such variable, and nothing is
            // rebound.
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mPending = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mPending;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mPending = false;
        }
        bindViews();
    }
}
