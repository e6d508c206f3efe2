// Stand-in for the support library's RecyclerView: a ListView that shows the adapter's holders'
// item views through a BaseAdapter bridge, recycling rows by view type.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerView extends ListView {
    /** ListView fixes the number of view types when the adapter is set. */
    private static final int MAX_VIEW_TYPES = 16;

    private LinearLayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No dividers or row highlight, as in a RecyclerView.
        setDivider(null);
        setSelector(android.R.color.transparent);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // A ListView's size never follows its content, so there is nothing to switch.
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        layoutManager = layout;
        layout.recycler = this;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(a<?> adapter) {
        setAdapter(new Bridge(adapter));
    }

    /** Jumps to a position; the count, one past the end, means the last row. */
    public void a(int position) {
        setSelection(Math.min(position, getCount() - 1));
    }

    /** Scrolls smoothly to a position (the framework keeps it in range). */
    public void c(int position) {
        smoothScrollToPosition(position);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class Bridge extends BaseAdapter {
        private final a adapter;
        /** The adapter's view types, indexed as the list numbers them. */
        private final List<Integer> types = new ArrayList<>();
        private final Map<View, u> holders = new HashMap<>();

        Bridge(a adapter) {
            this.adapter = adapter;
            // The list hears of a change before other observers, so their scrolls see the new count.
            adapter.observers.add(0, new c() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void a(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.a();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return MAX_VIEW_TYPES;
        }

        @Override
        public int getItemViewType(int position) {
            Integer type = adapter.a(position);
            if (!types.contains(type) && types.size() < MAX_VIEW_TYPES) {
                types.add(type);
            }
            // Types past the limit are not recycled.
            return types.indexOf(type);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            u holder = convertView == null ? adapter.a(parent, adapter.a(position)) : holders.get(convertView);
            holders.put(holder.itemView, holder);
            adapter.a(holder, position);
            return holder.itemView;
        }
    }

    /** View holder: the row's view. */
    public abstract static class u {
        public final View itemView;

        public u(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Adapter. */
    public abstract static class a<VH extends u> {
        private final List<c> observers = new ArrayList<>();

        /** Item count. */
        public abstract int a();

        /** View type of a position. */
        public int a(int position) {
            return 0;
        }

        /** A new holder for a view type. */
        public abstract VH a(ViewGroup parent, int viewType);

        /** Binds a holder to a position. */
        public abstract void a(VH holder, int position);

        /** Registers an observer. */
        public void a(c observer) {
            // Unlike RecyclerView's adapter, which throws on a null observer or one already
            // registered, this stub adds any observer, so one added twice hears each change twice.
            observers.add(observer);
        }

        public final void notifyDataSetChanged() {
            // Observers run first to last in the order registered, while RecyclerView's adapter
            // calls them last to first.
            for (c observer : observers) {
                observer.onChanged();
            }
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (c observer : observers) {
                observer.a(positionStart, itemCount);
            }
        }

        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    /** Adapter observer: changes other than inserts arrive as onChanged. */
    public abstract static class c {
        public void onChanged() {
        }

        /** Items were inserted. */
        public void a(int positionStart, int itemCount) {
        }
    }
}
