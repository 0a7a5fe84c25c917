/*
 * Maps each position of one flat list to a header or item row. getItemViewType chooses the layout,
 * onCreateViewHolder inflates it and builds the holder class by reflection, and onBindViewHolder
 * passes the row's model to the subclass. The item list is kept by reference, so callers that
 * change it must notify the adapter themselves.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A flat list of headers and items: rows whose getType() is HEADER_TYPE use the header layout and
 * holder, the others the item layout and holder. Holders are built through their (View)
 * constructor; subclasses bind each row in populateViewHolder.
 */
public abstract class RecyclerSectionExpandibleAdapter<VH extends RecyclerView.ViewHolder, HH extends RecyclerView.ViewHolder, T extends Sectionable>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int HEADER_TYPE = 0;

    private final List<T> items;
    private final int headerLayout;
    private final int itemLayout;
    private final Class<VH> itemHolderClass;
    private final Class<HH> headerHolderClass;

    public RecyclerSectionExpandibleAdapter(List<T> items, int headerLayout, int itemLayout,
                                            Class<VH> itemHolderClass, Class<HH> headerHolderClass) {
        this.items = items;
        this.headerLayout = headerLayout;
        this.itemLayout = itemLayout;
        this.itemHolderClass = itemHolderClass;
        this.headerHolderClass = headerHolderClass;
    }

    @Override
    public int getItemViewType(int position) {
        // Every type other than HEADER_TYPE collapses to 1, so the adapter only ever has two view
        // types. A row type of 5 still uses the item layout.
        return items.get(position).getType() == HEADER_TYPE ? HEADER_TYPE : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        boolean header = viewType == HEADER_TYPE;
        // Inflating with the parent but without attaching lets RecyclerView apply the parent's
        // layout params and attach the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(header ? headerLayout : itemLayout, parent, false);
        try {
            Class<? extends RecyclerView.ViewHolder> holderClass = header ? headerHolderClass : itemHolderClass;
            // getConstructor finds only a public constructor taking exactly one View, which the
            // holders here declare.
            return holderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            // A reflection failure is turned into an unchecked exception, so a holder with the
            // wrong constructor fails on the first row created.
            throw new IllegalStateException("Holder needs a public (View) constructor", e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder arrives as the base type, so the subclass must check or cast it against the
        // model's type.
        populateViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Receives the row's model and its index in the flat list, with headers included.
     */
    protected abstract void populateViewHolder(RecyclerView.ViewHolder holder, T model, int position);

    public interface OnItemListener<T> {
        void onItemSelected(T item);
    }
}
