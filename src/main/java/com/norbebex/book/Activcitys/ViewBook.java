/*
 * Fetches a book's details by the "id" intent extra and shows its PDF. getInbox makes a Retrofit
 * call. When the result is "1" and the list has an entry, the first entry's file URL goes to two
 * tasks: DownloadPdf streams it into the PDFView, and DownloadFile saves a copy under the app's
 * files directory. The window is marked secure, which blocks screenshots and screen recording. The
 * Callback WebViewClient runs a script that hides a page element when a URL loads and when a page
 * finishes.
 */
package com.norbebex.book.Activcitys;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norbebex.book.Model.History;
import com.norbebex.book.Model.ProductDetail;
import com.norbebex.book.R;
import com.norbebex.book.network.ApiClient;
import com.norbebex.book.network.ApiInterface;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class ViewBook extends AppCompatActivity {
    List<History> messages = new ArrayList<>();

    WebView webView;
    ProgressDialog progressDoalog;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    PDFView pdfView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the flag applies from the first frame; it also blanks this
        // screen in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_view_book);
        pdfView=findViewById(R.id.pdfView);


        webView = new WebView(this);
        getInbox();

    }

    private void getInbox() {

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ProductDetail> call = apiService.doMyDetails(getIntent().getStringExtra("id"));
        call.enqueue(new retrofit2.Callback<ProductDetail>() {
            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                ProductDetail myHistory = response.body();
                // A null body is passed to onFailure, which takes no action, so no viewer loads
                // and no message appears.
                if (myHistory == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                messages = myHistory.getHistory();
                // Both checks guard messages.get(0): a "1" result with an empty list does nothing.
                if (myHistory.getResult().equals("1") && !messages.isEmpty()) {
                    // The two tasks each open their own request to the same URL, so the file is
                    // fetched twice.
                    new DownloadPdf().execute(messages.get(0).getBook_file());
                    new DownloadFile().execute(messages.get(0).getBook_file(),"maven.pdf");
                }

            }

            @Override
            public void onFailure(Call<ProductDetail> call, Throwable t) {
            }

        });
    }

   private class DownloadFile extends AsyncTask<String, Void, Void> {

       @Override
       protected Void doInBackground(String... strings) {
           String fileUrl = strings[0];
           String fileName = strings[1];  // -> maven.pdf
           // the app's own storage: other apps can't read the book there
           File folder = new File(getFilesDir(), ".testthreepdf");
           // mkdir returns false when the folder already exists, and that result is ignored;
           // createNewFile below also does nothing for an existing file, so a later download
           // targets the same path.
           folder.mkdir();

           File pdfFile = new File(folder, fileName);

           try {
               pdfFile.createNewFile();
           } catch (IOException e) {
               e.printStackTrace();
           }
           // FileDownloader receives the URL and the target file; this task returns nothing and
           // has no onPostExecute.
           FileDownloader.downloadFile(fileUrl, pdfFile);
           return null;
       }

   }

    /**
     * Makes the request off the UI thread and passes the open stream to the viewer on the UI
     * thread.
     */
    private class DownloadPdf extends AsyncTask<String, Void, InputStream> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDoalog = new ProgressDialog(ViewBook.this);
            progressDoalog.setMax(100);
            progressDoalog.setMessage("Please wait....");
            progressDoalog.setTitle("Bookshelf");
            progressDoalog.show();


        }

        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream=null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Only a 200 response yields a stream; any other code, a malformed URL or an I/O
                // error leaves it null.
                if (urlConnection.getResponseCode()==HttpURLConnection.HTTP_OK){
                    // The connection is not disconnected here, because the returned stream still
                    // reads from it.
                    inputStream=new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return  inputStream;
        }
        @Override
        protected void onPostExecute(InputStream inputStream) {
            // Dismissed before the null check, so the dialog closes on both paths.
            progressDoalog.dismiss();
            if (inputStream == null) {
                Toast.makeText(ViewBook.this, "Unable to open the book", Toast.LENGTH_LONG).show();
                return;
            }
            // enableAnnotationRendering(true) draws the PDF's annotations along with the page
            // content.
            pdfView.fromStream(inputStream).enableAnnotationRendering(true).load();
        }
    }

    /**
     * Injects a script that sets display to none on the first element carrying the given class
     * list.
     */
    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // hide element by class name
            webView.loadUrl("javascript:(function() { document.getElementsByClassName('ndfHFb-c4YZDc-GSQQnc-LgbsSe ndfHFb-c4YZDc-to915-LgbsSe VIpgJd-TzA9Ye-eEGnhe ndfHFb-c4YZDc-LgbsSe')[0].style.display='none'; })()");

            // Returning false lets the WebView load the URL itself after the script call.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // Runs again after each page finishes, since elements of the new page were not present
            // for the earlier call; both calls target the webView field, not the view argument.
            webView.loadUrl("javascript:(function() { document.getElementsByClassName('ndfHFb-c4YZDc-GSQQnc-LgbsSe ndfHFb-c4YZDc-to915-LgbsSe VIpgJd-TzA9Ye-eEGnhe ndfHFb-c4YZDc-LgbsSe')[0].style.display='none'; })()");
        }
    }

}
