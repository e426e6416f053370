/*
 * Runs the app's two screens, the post list (RecyclerViewActivity) and the picture screen
 * (ActivityBigPic), under Robolectric with native graphics, and checks what a user would see and
 * which intents, toasts and logs follow. Posts come from JSON that data() writes into a temporary
 * folder named by the system property firestore.data, which the Firestore stub reads; their
 * pictures come from a local HTTP server that serves stubs/data/red.png. A test must call data()
 * before home() so the activity loads those documents, and must call settle() after any step whose
 * result arrives through the main looper. The picture URL, that property and the static
 * AppUpdateManager.updateAvailable flag are shared state, and reset() clears the latter two after
 * each test.
 */
package com.sollera.databaseapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.facebook.ads.AdView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    /**
     * The colour shows() expects at pixel (1,1) of a loaded picture, which is decoded from the PNG
     * the local server sends.
     */
    private static final int RED = 0xFFD32F2F;
    /**
     * URL of the local server's picture; null until data() first runs, so it also marks that the
     * server and temporary folder exist. JUnit 4 makes a new instance per test method, so each
     * test that calls data() starts its own server.
     */
    private String picture;

    /**
     * Without this, a folder set by one test and a true update flag would leak into later tests in
     * the same JVM, which would then read stale posts or start an update flow.
     */
    @After
    public void reset() {
        System.clearProperty("firestore.data");
        AppUpdateManager.updateAvailable = false;
    }

    /** Writes these documents to this test's data folder, where the Firestore stand-in reads them. */
    private void data(String... documents) throws Exception {
        // Only the first call starts the server and makes the folder; later calls overwrite the
        // same file, which is how a test changes the posts that an activity already on screen
        // reloads.
        if (picture == null) {
            // Port 0 lets the OS pick a free port, read back from getAddress() for the URL.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            byte[] png = Files.readAllBytes(new File("stubs/data/red.png").toPath());
            // The context "/" matches every path, so the /red.png URL, or any other path on this
            // server, gets the same bytes.
            server.createContext("/", exchange -> {
                exchange.sendResponseHeaders(200, png.length);
                exchange.getResponseBody().write(png);
                exchange.close();
            });
            server.start();
            picture = "http://127.0.0.1:" + server.getAddress().getPort() + "/red.png";
            System.setProperty("firestore.data", Files.createTempDirectory("data").toString());
        }
        // Each "PIC" is replaced by the server URL, and the documents are joined into one JSON
        // array in UploadsNewVersion.json, the file that the FirebaseFirestore stub opens for the
        // collection path UploadsNewVersion.
        Files.write(new File(System.getProperty("firestore.data"), "UploadsNewVersion.json").toPath(),
                ("[" + String.join(",", documents).replace("PIC", picture) + "]").getBytes());
    }

    /**
     * post("Tea", 2L) gives {"name": "Tea", "imageUrl": "PIC", "timestamp": 2}; a null timestamp
     * leaves the key out entirely, so a query ordered on timestamp drops that document.
     */
    private static String post(String name, Long timestamp) {
        return "{\"name\": \"" + name + "\", \"imageUrl\": \"PIC\"" + (timestamp == null ? "}" : ", \"timestamp\": " + timestamp + "}");
    }

    /**
     * Forty rounds of idling the main looper and sleeping 20 ms, about 800 ms in all, so tasks
     * that other threads post during the sleeps also run before the test checks views.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * setup() takes the activity through create, start and resume; settle() then lets the sign-in
     * task, the first page load and posted work finish.
     */
    private static RecyclerViewActivity home() throws InterruptedException {
        RecyclerViewActivity activity = Robolectric.buildActivity(RecyclerViewActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * Reads only the rows currently attached to the RecyclerView, so it lists what is laid out on
     * screen, not every adapter item.
     */
    private static List<String> names(RecyclerViewActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view_activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.nameTextView)).getText().toString());
        }
        return names;
    }

    /**
     * True only for a decoded bitmap whose pixel (1,1) is RED, so an empty view, a placeholder
     * drawable or a picture still loading counts as not shown.
     */
    private static boolean shows(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1) == RED;
    }

    /**
     * Builds the intent the way the list screen does: a "bundle" extra holding "url" and
     * "postName"; setup() runs the screen up to resumed.
     */
    private static ActivityBigPic bigPic(String url, String postName) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("postName", postName);
        return Robolectric.buildActivity(ActivityBigPic.class, new Intent().putExtra("bundle", bundle)).setup().get();
    }

    @Test
    public void homeListsPostsNewestFirstWithPicturesAndLeavesOutThoseWithoutTimestamp() throws Exception {
        // Timestamps 1, none, 3 and 2: descending order gives New, Middle, Old, and Undated is
        // left out because it lacks the field.
        data(post("Old", 1L), post("Undated", null), post("New", 3L), post("Middle", 2L));
        RecyclerViewActivity activity = home();
        assertEquals("Pashto Sarcastic Jokes", activity.getTitle().toString());
        assertEquals(List.of("New", "Middle", "Old"), names(activity));
        RecyclerView list = activity.findViewById(R.id.recycler_view_activity);
        assertTrue(shows(list.getChildAt(0).findViewById(R.id.imageView)));
    }

    @Test
    public void tappingPostsOpenTheirPictureUnderTheirNameOrTheFallbackTitle() throws Exception {
        // Sorted by timestamp 2, 1, 0 the rows are Tea, a blank name and a document with no name,
        // so row i maps to these; only Tea gives its own title, while the other two must fall back
        // to the app title.
        data(post("Tea", 2L), post(" ", 1L), "{\"imageUrl\": \"PIC\", \"timestamp\": 0}");
        RecyclerViewActivity activity = home();
        RecyclerView list = activity.findViewById(R.id.recycler_view_activity);
        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            Bundle bundle = intent.getBundleExtra("bundle");
            assertEquals(picture, bundle.getString("url"));
            assertEquals(i, bundle.getInt("position"));
            ActivityBigPic bigPic = Robolectric.buildActivity(ActivityBigPic.class, intent).setup().get();
            assertEquals(i == 0 ? "Tea" : "Pashto Sarcastic Jokes", bigPic.getTitle().toString());
            // The big picture is fetched from the local server after setup, so it needs settling
            // before shows() can see it.
            settle();
            assertTrue(shows(bigPic.findViewById(R.id.big_pic_imageview)));
        }
    }

    @Test
    public void downloadViewsThePictureUrl() {
        ActivityBigPic activity = bigPic("http://127.0.0.1/p.png", "Tea");
        activity.findViewById(R.id.down_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/p.png", intent.getDataString());
    }

    @Test
    public void shareSendsTheAdvertText() {
        ActivityBigPic activity = bigPic("http://127.0.0.1/p.png", "Tea");
        activity.findViewById(R.id.share_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals(activity.getString(R.string.app_advert), intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void permissionToastUnlessRequestOneIsGranted() {
        ActivityBigPic activity = bigPic("u", "Tea");
        // Request code 1 granted gives no toast, code 2 even when granted gives one, and code 1
        // denied gives the second, so only a granted code 1 stays silent.
        activity.onRequestPermissionsResult(1, new String[0], new int[] {PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());
        activity.onRequestPermissionsResult(2, new String[0], new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, ShadowToast.shownToastCount());
        activity.onRequestPermissionsResult(1, new String[0], new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Permissions required to SAVE and ACCESS images", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutDialogOpensThePolicyAndOkDismissesIt() throws Exception {
        RecyclerViewActivity activity = home();
        // The dialog is shown through the main looper, so settle() runs before
        // getLatestAlertDialog().
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.about_item));
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.privacy_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://policy.example/privacy-policy-pashto-jokes.html?m=1", intent.getDataString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuAndLongPressRefreshReloadFromTheStart() throws Exception {
        data(post("First", 1L));
        RecyclerViewActivity activity = home();
        // The file is rewritten after the first load; only a reload from the start can pick up
        // Second and put it first.
        data(post("First", 1L), post("Second", 2L));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh_item));
        settle();
        assertEquals(List.of("Second", "First"), names(activity));
        data(post("First", 1L), post("Second", 2L), post("Third", 3L));
        // The long press is simulated by asking the first row to fill a context menu, then running
        // its first item.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        ((RecyclerView) activity.findViewById(R.id.recycler_view_activity)).getChildAt(0).createContextMenu(menu);
        assertEquals("Select an Action", menu.getHeaderTitle().toString());
        assertEquals("Refresh Posts", menu.getItem(0).getTitle().toString());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        settle();
        assertEquals(List.of("Third", "Second", "First"), names(activity));
    }

    @Test
    public void offlineStartWarnsAndSignInFailsWithNoPosts() throws Exception {
        // Removing the active network makes the FirebaseAuth stub fail anonymous sign-in, so no
        // adapter is ever set, and refreshing from the menu still leaves it null.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        RecyclerViewActivity activity = home();
        assertTrue(ShadowToast.showedToast("Not connected to the internet"));
        assertEquals(2, ShadowToast.shownToastCount());
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertTrue(snackbar.getText().toString().startsWith("no internet available"));
        RecyclerView list = activity.findViewById(R.id.recycler_view_activity);
        assertNull(list.getAdapter());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh_item));
        assertNull(list.getAdapter());
    }

    @Test
    public void immediateUpdateFlowStartsOnlyWhenAnUpdateIsAvailable() throws Exception {
        // Each home() builds a new activity; the first sees no update and starts nothing for
        // result, the second sees the flag and starts the update flow with request code 555.
        assertNull(shadowOf(home()).getNextStartedActivityForResult());
        AppUpdateManager.updateAvailable = true;
        assertEquals(555, shadowOf(home()).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void interstitialShowsAtStartAndBannerOnThePictureScreen() throws Exception {
        RecyclerViewActivity activity = home();
        // The InterstitialAd stub reports onAdLoaded on the main looper and logs "shown: " plus
        // its placement id when show() is called, so the first log under that tag proves the start
        // screen showed the home placement.
        assertEquals("shown: " + activity.getString(R.string.interstitial_home), ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
        ActivityBigPic bigPic = bigPic("u", "Tea");
        AdView banner = (AdView) ((android.view.ViewGroup) bigPic.findViewById(R.id.ad_container)).getChildAt(0);
        assertEquals("Ad: " + bigPic.getString(R.string.banner_bigpic), banner.getText().toString());
    }

    @Test
    public void scrollingLoadsTheNextPage() throws Exception {
        String[] posts = new String[100];
        for (int i = 0; i < 100; i++) {
            posts[i] = post("Post " + i, (long) i);
        }
        data(posts);
        RecyclerViewActivity activity = home();
        RecyclerView list = activity.findViewById(R.id.recycler_view_activity);
        // The FirestorePagingAdapter stub first loads initialLoadSizeHint items; 36 of 100 shows
        // that size.
        assertEquals(36, list.getAdapter().getItemCount());
        // Binding position 35 comes within prefetchDistance of the end, so the stub loads one
        // pageSize more; 36 growing to 60 means a page of 24, still short of the end.
        list.scrollToPosition(35);
        settle();
        assertEquals(60, list.getAdapter().getItemCount());
    }
}
