// Stand-in for FirebaseUI's FirestorePagingAdapter: it loads its query page by page as its
// PagedList.Config says (a first load of initialLoadSizeHint, then pageSize more whenever a bound
// position comes within prefetchDistance of the end), starting and stopping with the lifecycle
// owner; refresh() reloads from the start.
package com.firebase.ui.firestore.paging;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class FirestorePagingAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements DefaultLifecycleObserver {
    private final FirestorePagingOptions<T> options;
    private final List<T> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean listening, loading, end;

    public FirestorePagingAdapter(@NonNull FirestorePagingOptions<T> options) {
        this.options = options;
        if (options.owner != null) {
            options.owner.getLifecycle().addObserver(this);
        }
    }

    protected abstract void onBindViewHolder(@NonNull VH holder, int position, @NonNull T model);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (listening && !loading && !end && position >= items.size() - options.config.prefetchDistance) {
            loading = true;
            handler.post(() -> load(options.config.pageSize));
        }
        onBindViewHolder(holder, position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        listening = true;
        if (items.isEmpty()) {
            refresh();
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        listening = false;
    }

    public void refresh() {
        items.clear();
        end = false;
        load(options.config.initialLoadSizeHint);
    }

    private void load(int count) {
        List<T> page = options.query.get(options.type, items.size(), count);
        items.addAll(page);
        end = page.size() < count;
        loading = false;
        notifyDataSetChanged();
    }
}
