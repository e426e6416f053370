/*
 * Holds one grid cell's root view, caption and image, looked up once per inflated cell so
 * PostsPagingAdapter can rebind them without repeating findViewById.
 */
package com.sollera.databaseapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class PostViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView imageView;
    public View rootView;

    PostViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        nameText = itemView.findViewById(R.id.nameTextView);
        imageView = rootView.findViewById(R.id.imageView);

    }



}
