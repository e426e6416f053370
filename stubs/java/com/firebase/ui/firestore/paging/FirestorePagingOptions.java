// Stand-in for FirebaseUI's FirestorePagingOptions: the query, the paging configuration, the model
// class and the lifecycle owner that a FirestorePagingAdapter pages with.
package com.firebase.ui.firestore.paging;

import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PagedList;

import com.google.firebase.firestore.Query;

public class FirestorePagingOptions<T> {
    Query query;
    PagedList.Config config;
    Class<T> type;
    LifecycleOwner owner;

    public static class Builder<T> {
        private final FirestorePagingOptions<T> options = new FirestorePagingOptions<>();

        public Builder<T> setLifecycleOwner(LifecycleOwner owner) {
            options.owner = owner;
            return this;
        }

        public Builder<T> setQuery(Query query, PagedList.Config config, Class<T> type) {
            options.query = query;
            options.config = config;
            options.type = type;
            return this;
        }

        public FirestorePagingOptions<T> build() {
            return options;
        }
    }
}
