/*
 * Binds Firestore pages of Upload documents into grid cells: each bind slides the cell in, loads
 * its image with Glide, sets the caption and installs a tap listener and a long-press context
 * menu. Taps go to the PostClickListener set through setClickListener, together with the image
 * view used for the shared-element transition. The menu's single item calls refresh to reload the
 * paged query. The context passed in inflates cells and scopes Glide loads.
 */
package com.sollera.databaseapp;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;

import com.bumptech.glide.Glide;

public class PostsPagingAdapter extends FirestorePagingAdapter<Upload, PostViewHolder> {
    private Context context;

    public PostsPagingAdapter(Context context, FirestorePagingOptions<Upload> options, int screenWidth){
        super(options);
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(@NonNull final PostViewHolder holder, final int position, @NonNull final Upload model) {
        // makeInAnimation with true slides the cell in from the left; since it runs on every bind,
        // recycled cells animate again whenever they are rebound.
        Animation animation = AnimationUtils.makeInAnimation(context, true);
        holder.rootView.startAnimation(animation);

        Glide.with(context)
                .load(model.getImageUrl())
                .placeholder(R.drawable.ring)
                .into(holder.imageView);

        holder.nameText.setText(model.getName());

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before setClickListener has been called are ignored.
                if (clickListener != null) {
                    // The name is set just before the callback because the host reads it back from
                    // this image view to build the scene transition.
                    holder.imageView.setTransitionName("trans_picture");
                    clickListener.onPostClick(position, model.getImageUrl(), holder.imageView, model.getName());
                }
            }
        });

        holder.rootView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                menu.setHeaderTitle("Select an Action");
                // Group 0, id 2 and order 2; the item handles its own click, so no activity-level
                // context-menu handler is needed.
                MenuItem refresh = menu.add(0, 2, 2, "Refresh Posts");
                refresh.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // refresh reruns the paged Firestore query from the first page.
                        refresh();
                        return true;
                    }
                });


            }
        });

    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent is passed with attachToRoot false so the layout params come from the
        // RecyclerView while the RecyclerView itself attaches the view.
        View view = inflater.inflate(R.layout.single_item_layout_2, parent, false);
        return new PostViewHolder(view);
    }

    // Clicking on the item
    private PostClickListener clickListener;

    public void setClickListener(PostClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
