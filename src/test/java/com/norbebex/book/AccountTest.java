/*
 * Drives the account screens in Robolectric against the back end started by AppTestBase: register,
 * log in, forgot password, profile and logout from the dashboard. It checks what they store in the
 * "login" preferences, which screen each opens next, and which toasts or field errors they show.
 * Asynchronous answers are awaited by running the main looper until a condition holds.
 */
package com.norbebex.book;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.norbebex.book.Activcitys.ForgotActivity;
import com.norbebex.book.Activcitys.Loginpage;
import com.norbebex.book.Activcitys.Profile;
import com.norbebex.book.Activcitys.Register;
import com.norbebex.book.Dashboard.DashboardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTestBase {

    /**
     * Reads the same preferences file the app writes at login, so assertions can see the stored
     * account.
     */
    static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login", 0);
    }

    @Test
    public void registerThenLogInAsTheNewUserAndRefuseTheSameEmailAgain() throws Exception {
        // nanoTime makes the address unique, so the first registration does not collide with an
        // account left behind by another test.
        String email = "asha" + System.nanoTime() + "@mail.example";
        Register first = register(email);
        // Waits until Register closes; the screen it started must be the login page.
        waitFor(first::isFinishing);
        follow(first, Loginpage.class);

        logIn(email, "pw1");
        // "Asha" is the first name that register() types, and login stores it under name.
        assertEquals("Asha", login().getString("name", null));

        Register second = register(email);
        // A refused registration shows a toast and keeps the screen open, so the test waits on the
        // toast rather than on the screen finishing.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(second.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().toLowerCase().contains("already"));
    }

    @Test
    public void registerRefusesAShortMobileNumberBeforeAnyRequest() {
        Register page = start(Register.class);
        type(page, R.id.fname, "Asha");
        type(page, R.id.lname, "Rao");
        // Five digits fail the mobile-number check. The error is set synchronously, with no
        // network call to wait for.
        type(page, R.id.pnumber, "12345");
        page.onClick(null);
        assertEquals("Please Enter Valid Mobile Number", ((EditText) page.findViewById(R.id.pnumber)).getError());
    }

    @Test
    public void logInStoresTheAccountAndOpensTheDashboard() throws Exception {
        Loginpage page = start(Loginpage.class);
        type(page, R.id.email, EMAIL);
        type(page, R.id.password, PASSWORD);
        page.login1(null);
        waitFor(page::isFinishing);
        follow(page, DashboardActivity.class);
        // r_id "1" and the profile name "Demo" are the back end's data for the demo account.
        assertEquals("1", login().getString("r_id", null));
        assertEquals(EMAIL, login().getString("email", null));
        assertTrue(login().contains("logintrue"));

        Profile profile = start(Profile.class);
        assertEquals("Demo", text(profile.getWindow().getDecorView(), R.id.name));
        assertEquals(EMAIL, text(profile.getWindow().getDecorView(), R.id.email));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServerMessage() throws Exception {
        Loginpage page = start(Loginpage.class);
        type(page, R.id.email, EMAIL);
        type(page, R.id.password, "wrong");
        page.login1(null);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(page.isFinishing());
        // logintrue is the marker that a successful login writes; its absence shows that nothing
        // was stored.
        assertFalse(login().contains("logintrue"));
    }

    @Test
    public void forgotPasswordNeedsAnEmailAndAnswersByWhetherItIsKnown() throws Exception {
        ForgotActivity page = start(ForgotActivity.class);
        // Sending with an empty field sets the error on the email field and sends no request.
        page.onClick(null);
        assertEquals("Please Enter Email ID", ((EditText) page.findViewById(R.id.email)).getError());

        type(page, R.id.email, EMAIL);
        page.onClick(null);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        String known = ShadowToast.getTextOfLatestToast();

        // Resets the toast record so the next wait sees only the second answer's toast, not the
        // first one.
        ShadowToast.reset();
        type(page, R.id.email, "nobody@mail.example");
        page.onClick(null);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Only a difference is checked: a known and an unknown email must produce different
        // messages.
        assertFalse(known.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logOutClearsTheAccountAndOpensTheLoginScreen() throws Exception {
        logIn(EMAIL, PASSWORD);
        DashboardActivity dashboard = start(DashboardActivity.class);
        dashboard.findViewById(R.id.ly_logout).performClick();
        // The account is cleared before the click returns, so no wait is needed here.
        assertFalse(login().contains("logintrue"));
        assertTrue(dashboard.isFinishing());
        follow(dashboard, Loginpage.class);
    }

    @Test
    public void logOutOfASessionTheServerNoLongerKnowsShowsNoDialogOnTheClosedDashboard() throws Exception {
        // Stores a session for user 999, which the back end does not know, without going through
        // login.
        login().edit().putString("logintrue", "logintrue").putString("r_id", "999").commit();
        DashboardActivity dashboard = start(DashboardActivity.class);
        dashboard.findViewById(R.id.ly_logout).performClick();
        // Waits for the logout check call and its callback, so the assertions see its outcome.
        answered();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The dashboard is closing, so no dialog may be showing on it, and the stored r_id must
        // still be removed.
        assertFalse(shown != null && shown.isShowing());
        assertNull(login().getString("r_id", null));
        follow(dashboard, Loginpage.class);
    }

    @Test
    public void logOutWhenTheCheckAnswersAnErrorStatusShowsTheFailure() throws Exception {
        logIn(EMAIL, PASSWORD);
        DashboardActivity dashboard = start(DashboardActivity.class);
        // The client is redirected only after login succeeds, so only the logout check receives
        // the 404.
        serverAnswersNotFound();
        dashboard.findViewById(R.id.ly_logout).performClick();
        answered();
        assertEquals(NOT_FOUND, ShadowToast.getTextOfLatestToast());
        // The local account is cleared even when the check fails.
        assertFalse(login().contains("logintrue"));
    }
}
