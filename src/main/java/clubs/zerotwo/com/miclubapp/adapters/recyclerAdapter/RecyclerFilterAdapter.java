package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list the caller keeps: each row inflates the given layout into a
 * holder of the given class (built through its (View) constructor) and is filled by
 * populateViewHolder. Changes to the list show after a notify call.
 */
public abstract class RecyclerFilterAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mList;
    protected int mLayout;
    protected Class<VH> mHolderClass;
    protected Context context;

    public RecyclerFilterAdapter(List<T> list, int layout, Class<VH> holderClass) {
        mList = list;
        mLayout = layout;
        mHolderClass = holderClass;
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);

    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // context stays null until the first holder is created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(mLayout, parent, false);
        try {
            // The holder class needs a public (View) constructor, because getConstructor finds
            // only public ones. A non-static inner class has no such constructor, and any failure
            // is rethrown as IllegalStateException.
            return mHolderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No (View) constructor in " + mHolderClass, e);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        populateViewHolder(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }
}
