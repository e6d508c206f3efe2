// Stand-in for FirebaseUI's RecyclerView adapter (com.b.a.a.c): shows a query's children in key
// order, kept up to date by a child listener.
package com.b.a.a;

import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.b;
import com.google.firebase.database.k;

import java.util.ArrayList;
import java.util.List;

public abstract class c<T, VH extends RecyclerView.u> extends RecyclerView.a<VH> {

    /** The snapshots shown, one per position. */
    protected final SnapshotArray c_3 = new SnapshotArray();
    private final Class<T> modelClass;
    private final k query;
    private final com.google.firebase.database.a listener;

    /** Holders come from the subclass's a(ViewGroup, int), so viewHolderClass is not needed. */
    public c(Class<T> modelClass, Class<VH> viewHolderClass, k query) {
        this.modelClass = modelClass;
        this.query = query;
        listener = new com.google.firebase.database.a() {
            @Override
            public void a(b snapshot, String previousKey) {
                int position = indexOf(previousKey) + 1;
                c_3.list.add(position, snapshot);
                notifyItemRangeInserted(position, 1);
            }

            @Override
            public void b(b snapshot, String previousKey) {
                int position = indexOf(snapshot.a.b());
                c_3.list.set(position, snapshot);
                notifyItemChanged(position);
            }

            @Override
            public void a(b snapshot) {
                int position = indexOf(snapshot.a.b());
                c_3.list.remove(position);
                notifyItemRemoved(position);
            }

            @Override
            public void b(b snapshot) {
            }

            @Override
            public void a(com.google.firebase.database.c error) {
            }
        };
        query.a(listener);
    }

    /** Stops following the query. */
    public void cleanup() {
        query.b(listener);
    }

    private int indexOf(String key) {
        for (int i = 0; i < c_3.list.size(); i++) {
            if (c_3.list.get(i).a.b().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int a() {
        return c_3.list.size();
    }

    /** The item at a position, read as the model class. */
    public T c(int position) {
        return c_3.a(position).a(modelClass);
    }

    @Override
    public final void a(VH holder, int position) {
        a(holder, c(position), position);
    }

    protected abstract void a(VH holder, T model, int position);

    public static final class SnapshotArray {
        final List<b> list = new ArrayList<>();

        public b a(int position) {
            return list.get(position);
        }
    }
}
