/*
 * Drives the doubt screens end to end in Robolectric against the back end: browsing the course
 * tree down to a chapter's questions, asking a question with an image and finding it listed,
 * opening a question with its reply and full image, and error and empty answers. The helpers open
 * and answered chain screens by tapping list rows and waiting for each screen's list request.
 * pickImage feeds a PNG back through the picker's activity result. Row positions and texts
 * asserted here must match the back end's seeded data.
 */
package com.norbebex.book;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norbebex.book.Dashboard.DashboardActivity;
import com.norbebex.book.doubt.ChapterWiseListQus;
import com.norbebex.book.doubt.ChapterwiseDoubt;
import com.norbebex.book.doubt.CourseCategory;
import com.norbebex.book.doubt.CourseSubCategory;
import com.norbebex.book.doubt.CourseSubChapter;
import com.norbebex.book.doubt.CourseSubject;
import com.norbebex.book.doubt.DoubtQustion;
import com.norbebex.book.doubt.FullImageView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.refactor.lib.colordialog.PromptDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics: the picked image is decoded for its preview. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoubtTest extends AppTestBase {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** Taps row position of the list and starts the screen it opens. */
    static Activity open(Activity screen, int listId, int position, Class<? extends Activity> next) throws Exception {
        // The row at position is clicked on the current screen, and follow then takes the activity
        // that click started, expected to be of class next, so calls can be chained screen by
        // screen.
        row(list(screen, listId), position).performClick();
        return follow(screen, next);
    }

    /** Waits until the screen's list request has answered: a list or a server message. */
    static void answered(Activity screen, int listId) throws Exception {
        // Either outcome ends the wait. An adapter means list rows arrived, and a PromptDialog
        // means the server answered with a message such as "No record found" instead of rows.
        waitFor(() -> list(screen, listId).getAdapter() != null || ShadowDialog.getLatestDialog() instanceof PromptDialog);
    }

    /** Picks a PNG file as the question's image through the picker's result. */
    private static void pickImage(ChapterwiseDoubt ask) throws Exception {
        // The view argument is unused by the picker call, so null is passed; the screen is
        // expected to start an ACTION_GET_CONTENT request for a result, which the next lines check
        // and answer.
        ask.sendImage(null);
        ShadowActivity.IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The PNG bytes go to a real temp file so the screen can open the returned file URI and
        // decode it for its preview, which is why the class runs with native graphics.
        File png = File.createTempFile("pick", ".png");
        Files.write(png.toPath(), PNG);
        shadowOf(ask).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    private static Intent chapter(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), ChapterWiseListQus.class).putExtra("id", id);
    }

    @Test
    public void courseTreeLeadsToTheChapterQuestionsOnceLoggedIn() throws Exception {
        // Before logIn, the category screen must show its empty layout and hide the doubt list.
        CourseCategory loggedOut = start(CourseCategory.class);
        assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.layout_cart_empty1).getVisibility());
        assertEquals(View.GONE, loggedOut.findViewById(R.id.doubt).getVisibility());

        logIn(EMAIL, PASSWORD);
        DashboardActivity dashboard = start(DashboardActivity.class);
        dashboard.findViewById(R.id.dsolve).performClick();
        Activity screen = follow(dashboard, CourseCategory.class);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_cart_empty1).getVisibility());
        // Each step taps the first row and follows to the next level; the last tap must carry
        // chapter id "1" in the "id" extra.
        screen = open(screen, R.id.gvGridc, 0, CourseSubCategory.class);
        screen = open(screen, R.id.gvGridcs, 0, CourseSubject.class);
        screen = open(screen, R.id.gvGridcsub, 0, CourseSubChapter.class);
        screen = open(screen, R.id.gvGridchapter, 0, ChapterWiseListQus.class);
        assertEquals("1", screen.getIntent().getStringExtra("id"));
        assertEquals("Why is the sky blue?", text(row(list(screen, R.id.allqus), 0), R.id.item_name));
    }

    @Test
    public void askADoubtWithAnImageAndFindItUnderItsChapter() throws Exception {
        logIn(EMAIL, PASSWORD);
        // The questions screen gets its chapter through the "id" extra, and the asking screen is
        // expected to inherit "2" from it.
        ChapterWiseListQus questions = start(ChapterWiseListQus.class, chapter("2"));
        answered(questions, R.id.allqus);
        questions.findViewById(R.id.navigationMyProfile).performClick();
        ChapterwiseDoubt ask = (ChapterwiseDoubt) follow(questions, ChapterwiseDoubt.class);
        assertEquals("2", ask.getIntent().getStringExtra("id"));
        // The asking screen's own list request is awaited first, so that later prompts come from
        // send and not from that answer.
        answered(ask, R.id.gridallqus);

        // Validation order matters: with no text the question prompt shows first, and only with
        // text present does the missing-image prompt show.
        ask.send(null);
        assertEquals("Please Enter Qus..", prompt());
        ok();
        // The nanoTime suffix makes the text unique, since the server keeps asked questions in
        // memory across tests in the same run and chapter "2" may already hold earlier ones.
        String question = "Why do magnets attract? " + System.nanoTime();
        type(ask, R.id.name, question);
        ask.send(null);
        assertEquals("Please Select Image", prompt());
        ok();

        pickImage(ask);
        ask.send(null);
        // The progress dialog must be showing right after send, before the success prompt is read.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Your question has been submitted", prompt());

        // A new screen is started so the list is fetched again and includes the question just
        // stored.
        questions = start(ChapterWiseListQus.class, chapter("2"));
        RecyclerView rows = list(questions, R.id.allqus);
        waitFor(() -> rows.getAdapter() != null);
        int mine = -1;
        // The loop keeps the last matching index; mine stays -1 when the question is absent, which
        // the assertion rejects.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (text(row(rows, i), R.id.item_name).equals(question)) {
                mine = i;
            }
        }
        assertTrue(mine >= 0);
        Activity shown = open(questions, R.id.allqus, mine, DoubtQustion.class);
        // The server stores the uploaded file part in memory and serves it back under a doubt/
        // asset path, so the downloaded bytes must equal the PNG exactly.
        assertArrayEquals(PNG, download(shown.getIntent().getStringExtra("image")));
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aQuestionOpensWithItsReplyAndItsImageOpensAlone() throws Exception {
        ChapterWiseListQus questions = start(ChapterWiseListQus.class, chapter("1"));
        Activity question = open(questions, R.id.allqus, 0, DoubtQustion.class);
        Intent extras = question.getIntent();
        assertEquals("Why is the sky blue?", extras.getStringExtra("qus"));
        assertEquals("https://learnly.example/Ebook/assets/doubt/blue.png", extras.getStringExtra("image"));
        assertEquals("1", extras.getStringExtra("id"));
        assertEquals("Air scatters blue light more than red light.",
                text(row(list(question, R.id.allqusreply), 0), R.id.item_name));

        // The image inside the first row is tapped on the questions screen, not the question
        // screen; it must open FullImageView with only the bare file name, while DoubtQustion got
        // a full URL.
        row(list(questions, R.id.allqus), 0).findViewById(R.id.item_image).performClick();
        Activity image = follow(questions, FullImageView.class);
        assertEquals("blue.png", image.getIntent().getStringExtra("image"));
    }

    @Test
    public void doubtScreensShowAnErrorStatusAsAFailure() throws Exception {
        logIn(EMAIL, PASSWORD);
        showsNotFound(CourseCategory.class, CourseSubCategory.class, CourseSubject.class, CourseSubChapter.class,
                ChapterWiseListQus.class, ChapterwiseDoubt.class, DoubtQustion.class);
        ChapterwiseDoubt ask = start(ChapterwiseDoubt.class,
                new Intent(RuntimeEnvironment.getApplication(), ChapterwiseDoubt.class).putExtra("id", "1"));
        answered();
        type(ask, R.id.name, "Why is ice slippery?");
        pickImage(ask);
        // Toasts from the screens checked by showsNotFound are cleared, so the latest toast can
        // only come from this send.
        ShadowToast.reset();
        ask.send(null);
        answered();
        assertEquals(NOT_FOUND, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void askingWithoutAnyQuestionsOfYourOwnShowsTheServerMessage() throws Exception {
        ChapterwiseDoubt ask = start(ChapterwiseDoubt.class,
                new Intent(RuntimeEnvironment.getApplication(), ChapterwiseDoubt.class).putExtra("id", "1"));
        // Without logIn, no stored question matches the empty user id, and the server's list
        // answer for no rows carries "No record found".
        assertEquals("No record found", prompt());
    }
}
