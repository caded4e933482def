/*
 * Walks the book shop from the category list to a product description. It buys a free book and a
 * paid one, opens a bought book as a PDF, and covers the error and aborted-payment paths, all
 * against the back end from AppTestBase. Paid purchases go through the billing form and the
 * WebView payment page. gateway() supplies the gateway's reply by calling the page's JavaScript
 * interface directly. Results are checked in Mybooks or through a direct POST to the user-products
 * service.
 */
package com.norbebex.book;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.github.barteksc.pdfviewer.PDFView;
import com.norbebex.book.Activcitys.Homepage;
import com.norbebex.book.Activcitys.Loginpage;
import com.norbebex.book.Activcitys.Mybooks;
import com.norbebex.book.Activcitys.ProductList;
import com.norbebex.book.Activcitys.Productdescription;
import com.norbebex.book.Activcitys.ViewBook;
import com.norbebex.book.Activcitys.ViewBookCategory;
import com.norbebex.book.Dashboard.DashboardActivity;
import com.norbebex.book.ccavenue.InitialScreenActivitys;
import com.norbebex.book.ccavenue.StatusActivity;
import com.norbebex.book.ccavenue.WebViewActivity;
import com.norbebex.book.network.Utilities;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookShopTest extends AppTestBase {

    /** Plays the payment gateway's answer on the payment page once it has posted the form. */
    static Activity gateway(Activity payment, String status, Class<? extends Activity> next) throws Exception {
        WebView page = (WebView) payment.findViewById(R.id.webview);
        // Waits until the page has registered its HTMLOUT JavaScript interface, the object the
        // page's script calls with the result HTML.
        waitFor(() -> shadowOf(page).getJavascriptInterface("HTMLOUT") != null);
        Object out = shadowOf(page).getJavascriptInterface("HTMLOUT");
        Method process = out.getClass().getMethod("processHTML", String.class);
        // setAccessible lets the reflective call reach processHTML even when the interface's class
        // is not public.
        process.setAccessible(true);
        // Only Orderstatus comes from the test. Every other field gets "x" followed by its key's
        // length, for example "Orderid":"x7" or "Cardname":"x8".
        StringBuilder json = new StringBuilder("{\"Orderstatus\":\"" + status + "\"");
        for (String key : ("Orderid Trackingid Bankinfo Failuremessage Paymentmode Cardname Statuscode Statusmessage"
                + " Currency Billingname Billingaddress Billingcity Billingstate Billingzip Othername Otheraddress"
                + " Othercity Otherstate Otherzip Othercontact").split(" ")) {
            json.append(",\"").append(key).append("\":\"x").append(key.length()).append('"');
        }
        // The JSON is wrapped in an html body, the form in which the result page's HTML reaches
        // processHTML.
        process.invoke(out, "<html><body>" + json + "}</body></html>");
        // Processing the reply must close the payment page before the next screen is followed.
        assertTrue(payment.isFinishing());
        return follow(payment, next);
    }

    /** Opens the product at row of the sub category's list, taps pay and fills the billing form. */
    static Activity payFor(String subCategory, int row, String price) throws Exception {
        // ProductList takes the sub category id as its "id" extra.
        ProductList products = start(ProductList.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), ProductList.class)
                        .putExtra("id", subCategory));
        tap(products, R.id.rv_myorder, row);
        Productdescription product = (Productdescription) follow(products, Productdescription.class);
        product.findViewById(R.id.pay).performClick();
        InitialScreenActivitys form = (InitialScreenActivitys) follow(product, InitialScreenActivitys.class);
        // The billing form must show the product's price; for row 1 of sub category 1 that is
        // "250".
        assertEquals(price, text(form.getWindow().getDecorView(), R.id.amount));
        // onClick(null) submits the form the way a tap on its button would, and the screen it
        // starts must be WebViewActivity.
        form.onClick(null);
        return follow(form, WebViewActivity.class);
    }

    static String myBooksFromServer() {
        // The user id stored at login is sent as user_id. The result is the raw JSON, or null if
        // the request fails.
        String uid = RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getString("r_id", null);
        return Utilities.postParamsAndfindJSON("https://bookshelf.example/Ebook/webservice/getuserproduct",
                "user_id=" + uid);
    }

    @Test
    public void bookCategoriesLeadThroughSubCategoriesAndProductsToTheDescription() throws Exception {
        DashboardActivity dashboard = start(DashboardActivity.class);
        dashboard.findViewById(R.id.book).performClick();
        Homepage home = (Homepage) follow(dashboard, Homepage.class);
        // Row 1 is only bound, not tapped. Row 0 is tapped, and that tap records its category.
        assertEquals("Competitive Exams", text(row(list(home, R.id.gvGrid), 1), R.id.item_name));
        assertEquals("School Books", text(tap(home, R.id.gvGrid, 0), R.id.item_name));
        // The tapped category's id "1" is stored in the firstbook preferences.
        SharedPreferences first = RuntimeEnvironment.getApplication().getSharedPreferences("firstbook", 0);
        assertEquals("1", first.getString("id", null));

        Activity subCategories = follow(home, ViewBookCategory.class);
        assertEquals("1", subCategories.getIntent().getStringExtra("id"));
        // The sub category list fills only after its request has answered, so the test waits for
        // the adapter before counting.
        waitFor(() -> list(subCategories, R.id.rv_myorder).getAdapter() != null);
        assertEquals(2, list(subCategories, R.id.rv_myorder).getAdapter().getItemCount());
        assertEquals("Class 12", text(row(list(subCategories, R.id.rv_myorder), 1), R.id.item_name));
        tap(subCategories, R.id.rv_myorder, 0);

        Activity products = follow(subCategories, ProductList.class);
        // row() waits for the adapter, so the item count checked after it comes from the loaded
        // list.
        View second = row(list(products, R.id.rv_myorder), 1);
        assertEquals(2, list(products, R.id.rv_myorder).getAdapter().getItemCount());
        assertEquals("Basic Science", text(row(list(products, R.id.rv_myorder), 0), R.id.item_name));
        // The price 250 is shown as "Rs:250" in the row's detail line and on the description
        // screen.
        assertEquals("Rs:250", text(second, R.id.item_detail));
        second.performClick();

        Activity description = follow(products, Productdescription.class);
        assertEquals("Advanced Mathematics", text(description.getWindow().getDecorView(), R.id.tname));
        assertEquals("Rs:250", text(description.getWindow().getDecorView(), R.id.time));

        // the remembered category skips the category list
        Homepage again = start(Homepage.class);
        assertEquals("1", follow(again, ViewBookCategory.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void freeBookIsRecordedAndOpensAsThePdfInMyBooksButNeedsALogin() throws Exception {
        // The first product of sub category 1 costs 0 and is the free book.
        ProductList products = start(ProductList.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), ProductList.class).putExtra("id", "1"));
        tap(products, R.id.rv_myorder, 0);
        Activity loggedOut = follow(products, Productdescription.class);
        // Without a login, pay leads to the login page instead of a purchase.
        loggedOut.findViewById(R.id.pay).performClick();
        follow(loggedOut, Loginpage.class);

        // The helper clears the started activities, so the next follow sees only what the product
        // list starts after this point.
        logInAsNewUser();
        tap(products, R.id.rv_myorder, 0);
        Activity free = follow(products, Productdescription.class);
        assertEquals("Rs:0", text(free.getWindow().getDecorView(), R.id.time));
        free.findViewById(R.id.pay).performClick();
        // A free book skips the billing form: the description closes, shows a success toast and
        // opens the dashboard.
        waitFor(free::isFinishing);
        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
        follow(free, DashboardActivity.class);

        Mybooks books = start(Mybooks.class);
        assertEquals("Basic Science", text(tap(books, R.id.mybook, 0), R.id.item_name));
        ViewBook book = (ViewBook) follow(books, ViewBook.class);
        assertEquals("1", book.getIntent().getStringExtra("id"));
        PDFView pdf = (PDFView) book.findViewById(R.id.pdfView);
        // loadedBytes is set once the downloaded PDF has reached the viewer.
        waitFor(() -> pdf.loadedBytes != null);
        // ISO-8859-1 maps each byte to one char, so this checks the "%PDF" file header byte for
        // byte.
        assertTrue(new String(pdf.loadedBytes, StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        // the downloaded copy stays in the app's own storage
        File copy = new File(book.getFilesDir(), ".testthreepdf/maven.pdf");
        long size = Files.size(Paths.get("stubs/server/book.pdf"));
        // The copy is written in the background, so the test waits until its length equals the
        // served file's size.
        waitFor(() -> copy.length() == size);
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".testthreepdf").exists());
    }

    @Test
    public void shopScreensShowAnErrorStatusAsAFailure() throws Exception {
        logIn(EMAIL, PASSWORD);
        // After the client is redirected to 404 paths, each screen is started in turn and must
        // toast the NOT_FOUND text.
        showsNotFound(Homepage.class, ViewBookCategory.class, ProductList.class, Mybooks.class);
        PDFView pdf = (PDFView) start(ViewBook.class).findViewById(R.id.pdfView);
        answered();
        // For ViewBook, only the absence of loaded bytes is checked after the failed call.
        assertNull(pdf.loadedBytes);
    }

    @Test
    public void paidBookIsBoughtThroughTheBillingFormAndTheGateway() throws Exception {
        logInAsNewUser();
        // Row 1 of sub category 1 costs 250. The gateway answers Success, and the payment page
        // must open StatusActivity with that status.
        Activity status = gateway(payFor("1", 1, "250"), "Success", StatusActivity.class);
        assertEquals("Success", status.getIntent().getStringExtra("transStatus"));
        assertEquals("Success", text(status.getWindow().getDecorView(), R.id.textView1));
        assertEquals("Payment successful", prompt());

        // Taps OK on the success prompt, which must lead to the dashboard.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        follow(status, DashboardActivity.class);
        Mybooks books = start(Mybooks.class);
        // The bought book is the new user's only book, so it is row 0.
        assertEquals("Advanced Mathematics", text(row(list(books, R.id.mybook), 0), R.id.item_name));
    }

    @Test
    public void anAbortedPaymentShowsAbortedAndRecordsNothing() throws Exception {
        logInAsNewUser();
        Activity status = gateway(payFor("1", 1, "250"), "Aborted", StatusActivity.class);
        assertEquals("Aborted", text(status.getWindow().getDecorView(), R.id.textView1));
        Dialog latest = ShadowDialog.getLatestDialog();
        // An aborted payment must leave no prompt showing.
        assertFalse(latest != null && latest.isShowing());
        // A "result" of "0" in the server's answer is taken to mean that this user owns no
        // products.
        assertTrue(myBooksFromServer().contains("\"result\":\"0\""));
    }
}
