/*
 * Holders pass their row view to the constructor and implement bind, which the adapter calls with
 * the row's item on every bind. The parent, context and adapter are plain fields that are set from
 * outside and read back by subclasses.
 */
package base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapter.CustomMultiItemAdapter;

/**
 * A row of CustomMultiItemAdapter: keeps the parent it was created in (the RecyclerView), its
 * context and its adapter, and binds one item.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each of these stays null until its setter is called.
     */
    private ViewGroup recyclerView;
    private Context context;
    private CustomMultiItemAdapter adapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object item);

    public void setParent(ViewGroup parent) {
        this.recyclerView = parent;
    }

    public ViewGroup getRecyclerView() {
        return recyclerView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public CustomMultiItemAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CustomMultiItemAdapter adapter) {
        this.adapter = adapter;
    }
}
