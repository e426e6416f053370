/*
 * Home screen listing uploads in a two-column staggered grid. onCreate signs in to Firebase
 * anonymously, and the Firestore paging adapter is built only once that sign-in succeeds;
 * meanwhile onCreate warns when offline, asks Play for an update and requests an interstitial.
 * Tapping a post opens ActivityBigPic with the URL, position and name in a "bundle" extra and a
 * shared-element transition on the tapped image. The options menu opens the About dialog or
 * refreshes the adapter.
 */
package com.sollera.databaseapp;

import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import androidx.paging.PagedList;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

public class RecyclerViewActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private FirebaseAuth auth;
    private FirebaseFirestore firestore;
    private CollectionReference collection;
    /**
     * Built in loadPosts; its lifecycle follows this activity through the paging options.
     */
    private PostsPagingAdapter adapter;

    private void loadPosts() {
        // Newest first: documents are sorted by the timestamp field that Upload maps through
        // getTimestamp.
        Query query = collection.orderBy("timestamp", Query.Direction.DESCENDING);

        // paging configuration
        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        // Pages hold 12 documents, and the next page is requested when scrolling comes within 14
        // items of the loaded end; with placeholders off, the list grows only as pages arrive.
        configBuilder.setEnablePlaceholders(false);
        configBuilder.setPageSize(12);
        configBuilder.setPrefetchDistance(14);
        PagedList.Config config = configBuilder.build();



        // With a lifecycle owner set, FirebaseUI starts and stops listening with this activity, so
        // no manual start or stop calls are needed.
        FirestorePagingOptions<Upload> options = new FirestorePagingOptions.Builder<Upload>()
                .setLifecycleOwner(this)
                .setQuery(query, config, Upload.class)
                .build();

        // The default display's width in pixels lands in point.x and is handed to the adapter
        // constructor.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        adapter = new PostsPagingAdapter(this, options, point.x);
        // Two vertical columns; the staggered layout lets cells of different image heights pack
        // without lining up in rows.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setClickListener(new PostClickListener() {
            @Override
            public void onPostClick(int position, String url, ImageView imageView, String postName) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putInt("position", position);
                bundle.putString("postName", postName);
                // The scene transition pairs the tapped image with the transition name the adapter
                // set just before calling back, so the next screen can animate from it.
                Intent intent = new Intent(getApplicationContext(), ActivityBigPic.class);
                // Implementing animation
                ActivityOptionsCompat transitionFrom = ActivityOptionsCompat.makeSceneTransitionAnimation(RecyclerViewActivity.this, imageView, imageView.getTransitionName());
                intent.putExtra("bundle", bundle);
                startActivity(intent, transitionFrom.toBundle());
            }
        });
    }


    private void checkForUpdates() {
        //checking for updates
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(null);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            handleUpdateInfo(appUpdateManager, appUpdateInfo);
        });

    }

    private void handleUpdateInfo(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        // The flow starts only when the availability code is 2 and update type 1 is allowed; that
        // same type is passed as UPDATE_TYPE, and 555 is the request code for the flow's result.
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(1)) {
            int UPDATE_TYPE = 1;
            // Any exception from starting the flow is logged and swallowed, so a failed update
            // check never stops the home screen.
            try {
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        UPDATE_TYPE,
                        RecyclerViewActivity.this,
                        555);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("RecyclerViewActivity", "checkUpdates:  error in chekcing upadtes");
            }
        }
    }

    /**
     * Success callback of signInAnonymously; only the fact that sign-in finished matters, and the
     * result is not read.
     */
    private void onSignedIn(com.google.firebase.auth.AuthResult signInResult) {
        loadPosts();
    }

    private void onSignInError(Exception exception) {
        // After a failed sign-in, loadPosts never runs, so the grid stays empty and adapter stays
        // null.
        Toast.makeText(this, "\u0645\u0633\u0644\u06c1 \u0631\u0627\u063a\u0644\u06c1\u060c \u0645\u06c1\u0631\u0628\u0627\u0646\u06cc \u0648\u06a9\u0626 \u062f\u0648\u0628\u0627\u0631\u06c1 \u06a9\u0648\u0634\u0634 \u0648\u06a9\u0626", Toast.LENGTH_SHORT).show();
    }


    /**
     * Returns true only when an active network reports itself connected; a missing
     * ConnectivityManager or no active network counts as offline and also shows a toast.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true; //connected
        } else {
            Toast.makeText(this, "Not connected to the internet", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);

        //firebase
        firestore = FirebaseFirestore.getInstance();
        collection = firestore.collection("UploadsNewVersion");
        auth = FirebaseAuth.getInstance();
        // The success listener runs on the main thread after onCreate returns, so recyclerView is
        // assigned below before loadPosts uses it.
        auth.signInAnonymously()
                .addOnSuccessListener(this::onSignedIn)
                .addOnFailureListener(this::onSignInError);

        setTitle(R.string.app_name);

        //activity specific
        recyclerView = findViewById(R.id.recycler_view_activity);

        // This snackbar is shown in addition to the toast from isNetworkAvailable, and onCreate
        // carries on either way.
        if (!isNetworkAvailable()) {
            Snackbar.make(recyclerView, "no internet available \n \u0627\u0646\u0679\u0631\u0646\u06cc\u0679 \u06a9\u0646\u06a9\u0634\u0646 \u0646\u0634\u062a\u06c1", Snackbar.LENGTH_LONG).show();
        }
        // Check for updates
        checkForUpdates();

        // The interstitial is requested each time onCreate runs and shows over this screen as soon
        // as it loads.
        AdsLoader.loadInterstitialAndShow(this, getString(R.string.interstitial_home));


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.about_item) {
            //open about dialog fragment
            AboutDialogFragment aboutDialogFragment = new AboutDialogFragment();
            // No tag is given, so this fragment cannot be found later by tag.
            aboutDialogFragment.show(getSupportFragmentManager(), null);
        } else if (item.getItemId() == R.id.refresh_item) {
            // the adapter exists only after sign-in succeeded
            if (adapter != null) {
                adapter.refresh();
            }
        }

        // Returning true for every item, handled or not, marks each selection as consumed.
        return true;
    }
}
