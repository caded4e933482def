/*
 * Drives the video screens in Robolectric: a bought video course played from My Videos, the
 * category, sub-category, subject, faculty and video chain, error statuses, and live streams
 * refused until a live package is bought through the payment gateway. played checks that the
 * player view loaded the id passed in the starting intent's "key" extra. name and count read list
 * rows by position. Expected names, counts and ids must match the back end's seeded data.
 */
package com.norbebex.book;

import android.app.Activity;
import android.view.View;

import com.norbebex.book.Activcitys.MyVideosList;
import com.norbebex.book.Activcitys.OnlineClassActivity;
import com.norbebex.book.Dashboard.DashboardActivity;
import com.norbebex.book.ccavenue.LivePaymentWebviewActivity;
import com.norbebex.book.ccavenue.PackagePurchaseStatusActivity;
import com.norbebex.book.ccavenue.PurchaseLiveVideoActivity;
import com.norbebex.book.ccavenue.StatusActivity;
import com.norbebex.book.video.VideoCategory;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import livestreaming.LiveStreamListActivity;
import livestreaming.LiveStreamingPakage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import watchvideo.WatchVideoCatActivity;
import watchvideo.WatchVideoListActivity;
import watchvideo.WatchVideoSubjectActivity;
import watchvideo.WatchVideoSubjectFacultyActivity;

import static com.norbebex.book.BookShopTest.gateway;
import static org.junit.Assert.assertEquals;

public class VideoTest extends AppTestBase {

    /** Follows a video row's tap to the player and returns the video id it plays. */
    static String played(Activity from) {
        Activity player = follow(from, OnlineClassActivity.class);
        // youTubePlayer is only set once the screen calls initialize on the view, and
        // loadedVideoId only once it loads a video, so the read fails or gives null if the screen
        // skipped either.
        String id = ((YouTubePlayerView) player.findViewById(R.id.youtube_player_view)).youTubePlayer.loadedVideoId;
        assertEquals(player.getIntent().getStringExtra("key"), id);
        return id;
    }

    static String name(Activity screen, int listId, int position) throws Exception {
        return text(row(list(screen, listId), position), R.id.item_name);
    }

    static int count(Activity screen, int listId) throws Exception {
        // Row 0 is fetched first, so the count is read only after the list has produced a row.
        row(list(screen, listId), 0);
        return list(screen, listId).getAdapter().getItemCount();
    }

    @Test
    public void boughtVideoPlaysFromMyVideosWhichNeedsALogin() throws Exception {
        MyVideosList loggedOut = start(MyVideosList.class);
        assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.layout_cart_empty1).getVisibility());
        assertEquals(View.GONE, loggedOut.findViewById(R.id.myvideo).getVisibility());

        logInAsNewUser();
        // The back end records a purchase only when the posted amount equals the item's price
        // under BigDecimal comparison, so "499" must equal the seeded price.
        gateway(BookShopTest.payFor("3", 0, "499"), "Success", StatusActivity.class);
        assertEquals("Payment successful", prompt());

        // My Videos is started anew after the purchase; the back end lists only bought products
        // whose type is video.
        MyVideosList videos = start(MyVideosList.class);
        assertEquals("Physics Video Course", text(tap(videos, R.id.myvideo, 0), R.id.item_name));
        assertEquals("Xk3vN8qLp2A", played(videos));
    }

    @Test
    public void videoCategoriesLeadThroughSubjectsAndFacultyToTheFacultysVideos() throws Exception {
        DashboardActivity dashboard = start(DashboardActivity.class);
        dashboard.findViewById(R.id.video).performClick();
        Activity categories = follow(dashboard, VideoCategory.class);
        // The row at position 1 is tapped; its name is asserted and the tap opens the sub-category
        // screen.
        assertEquals("Competitive Exams", text(tap(categories, R.id.rv_myorder, 1), R.id.item_name));

        Activity subCategories = follow(categories, WatchVideoCatActivity.class);
        assertEquals(1, count(subCategories, R.id.rv_myorder));
        assertEquals("Engineering Entrance", text(tap(subCategories, R.id.rv_myorder, 0), R.id.item_name));

        Activity subjects = follow(subCategories, WatchVideoSubjectActivity.class);
        assertEquals("Chemistry", name(subjects, R.id.recycler_view, 1));
        assertEquals("Physics", text(tap(subjects, R.id.recycler_view, 0), R.id.item_name));

        Activity faculty = follow(subjects, WatchVideoSubjectFacultyActivity.class);
        assertEquals(1, count(faculty, R.id.recycler_view));
        assertEquals("Dr. A. Sharma", text(tap(faculty, R.id.recycler_view, 0), R.id.item_name));

        Activity videos = follow(faculty, WatchVideoListActivity.class);
        assertEquals(1, count(videos, R.id.rv_myorder));
        assertEquals("Motion in a Line", text(tap(videos, R.id.rv_myorder, 0), R.id.item_name));
        assertEquals("Mt5qR2vLx8B", played(videos));
    }

    @Test
    public void videoScreensShowAnErrorStatusAsAFailure() throws Exception {
        logIn(EMAIL, PASSWORD);
        showsNotFound(WatchVideoSubjectActivity.class, WatchVideoSubjectFacultyActivity.class, MyVideosList.class);
    }

    @Test
    public void liveStreamsAreRefusedWithoutAPackageAndListedAfterBuyingOne() throws Exception {
        logInAsNewUser();
        start(LiveStreamListActivity.class);
        // The back end refuses the live list with this message while the user has no purchase of
        // kind live, and the dialog's positive button is then pressed to close it.
        assertEquals("Buy a live package to watch live classes", prompt());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();

        Activity packages = start(LiveStreamingPakage.class);
        View row = tap(packages, R.id.rv_myorder, 0);
        assertEquals("Live Classes Monthly", text(row, R.id.item_name));
        // The list row shows the price with an "Rs:" prefix, while the purchase form's amount
        // field below holds the bare "999" that is posted.
        assertEquals("Rs:999", text(row, R.id.item_detail));
        PurchaseLiveVideoActivity form = (PurchaseLiveVideoActivity) follow(packages, PurchaseLiveVideoActivity.class);
        assertEquals("999", text(form.getWindow().getDecorView(), R.id.amount));
        // The form submits through its click handler, called directly with a null view.
        form.onClick(null);
        Activity status = gateway(follow(form, LivePaymentWebviewActivity.class), "Success",
                PackagePurchaseStatusActivity.class);
        assertEquals("Payment successful", prompt());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Accepting the success prompt must lead back to the package list.
        follow(status, LiveStreamingPakage.class);

        // The stream list is started again and now lists streams, since a live purchase exists for
        // this user.
        Activity streams = start(LiveStreamListActivity.class);
        assertEquals("Live Physics Class", text(tap(streams, R.id.rv_myorder, 0), R.id.item_name));
        assertEquals("Lv7Qe2WmZ9s", played(streams));
    }
}
