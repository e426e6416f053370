/*
 * Callback from PostsPagingAdapter to its host when a post is tapped.
 */
package com.sollera.databaseapp;

import android.widget.ImageView;

public interface PostClickListener {
    void onPostClick(int position, String currentUrl, ImageView imageView, String postName);
}
