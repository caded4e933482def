/*
 * Lets the user post a question, with a required image, for the chapter given by the "id" extra,
 * and lists the user's own questions. When a connection is reported, onCreate loads that list
 * through getInbox. sendImage starts the image picker; its result arrives in onActivityResult,
 * which keeps it in selectedImage and shows a preview. send then checks the text, the connection
 * and the image, in that order, before sendQus uploads a multipart request. Each request shows a
 * progress dialog that both callbacks dismiss. Server replies appear in dialogs, and transport or
 * HTTP errors end in a toast.
 */
package com.norbebex.book.doubt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

import com.norbebex.book.DoubtAppAdapter.MydoubtAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.Model.ProductDetail;
import com.norbebex.book.R;
import com.norbebex.book.network.ApiClient;
import com.norbebex.book.network.ApiInterface;
import com.norbebex.book.network.Utilities;
import com.github.dhaval2404.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ChapterwiseDoubt extends AppCompatActivity {
    private RecyclerView rView;
    /**
     * Each server reply overwrites this list; only getInbox hands it to an adapter.
     */
    private List<History> messages = new ArrayList<>();
    SharedPreferences sh;
    /**
     * The question text that send validates and sendQus uploads.
     */
    EditText qus;
    ImageView profile_image;
    /**
     * Null until the picker returns RESULT_OK; send refuses to upload while it is null.
     */
    Uri selectedImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapterwise_doubt);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        qus = findViewById(R.id.name);
        rView = findViewById(R.id.gridallqus);
        profile_image = findViewById(R.id.profile_image);
        // Holds the "r_id" user id that both requests read.
        sh = getSharedPreferences("login",MODE_PRIVATE);

        if(Utilities.isConnectingToInternet(ChapterwiseDoubt.this)){
            getInbox();
        }
    }
    /**
     * Bound from the layout as a click handler, so it must stay public and take a single View. The
     * picked image comes back through onActivityResult.
     */
    public void sendImage(View view) {
        ImagePicker.Companion.with(this)
                .crop()                    //Crop image(Optional)
                .compress(1024)            //Final image size will be less than 1 MB(Optional)
                .maxResultSize(4080, 4080)
                .start();
    }
    /**
     * Also a layout click handler. The empty-text check runs first, then connectivity, then the
     * image, so tapping while offline with text entered does nothing at all.
     */
    public void send(View view){
        // Only an empty string is rejected; text made only of spaces passes.
        if(qus.getText().toString().isEmpty()){
            new PromptDialog(ChapterwiseDoubt.this)
                    .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                    .setAnimationEnable(true)
                    .setTitleText("Please Enter Qus..")
                    .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        }
        else if(Utilities.isConnectingToInternet(ChapterwiseDoubt.this)) {
            // The image is required; a question without one is never sent.
            if (selectedImage == null) {
                new PromptDialog(ChapterwiseDoubt.this)
                        .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                        .setAnimationEnable(true)
                        .setTitleText("Please Select Image")
                        .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                            @Override
                            public void onClick(PromptDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }
            else {
                sendQus(selectedImage);
            }
        }
    }
    private void sendQus(Uri image) {
        final ProgressDialog progressDoalog;
        progressDoalog = new ProgressDialog(ChapterwiseDoubt.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Kitest");
        progressDoalog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Uses the URI's path as a file path, which points at the file only for file-scheme URIs.
        File file = new File(image.getPath());
        Log.e("data",file.getPath() + file.getName());
        // The file's bytes become the body of the form part built below.
        RequestBody filePart = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                file);
        // The image travels in the form field "question_image", with the local file name as its
        // filename.
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("question_image", file.getName(), filePart);
        RequestBody imageType = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                "image-type");
        // Plain-text parts carry the user id, the chapter id from the intent and the question
        // text; an absent "r_id" is sent as an empty string.
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"),sh.getString("r_id",""));
        RequestBody chapterId = RequestBody.create(MediaType.parse("text/plain"),getIntent().getStringExtra("id"));
        RequestBody question = RequestBody.create(MediaType.parse("text/plain"),qus.getText().toString());
        // The argument order must match the parameter order of uploadSimpleQus.
        Call<ProductDetail> upload = apiService.uploadSimpleQus(userId,chapterId, question, imagePart, imageType);
        upload.enqueue(new Callback<ProductDetail>() {
            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                progressDoalog.dismiss();
                ProductDetail data = response.body();
                // Non-2xx replies have no body in Retrofit, so they reuse onFailure and its toast.
                if (data == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                messages = data.getHistory();
                // Both branches show the server's message in the same dialog type; the result code
                // only picks the branch.
                if (data.getResult().equals("1")) {

                    new PromptDialog(ChapterwiseDoubt.this)
                            .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                            .setAnimationEnable(true)
                            .setTitleText(data.getMessage())
                            .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                @Override
                                public void onClick(PromptDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();


                } else {
                    new PromptDialog(ChapterwiseDoubt.this)
                            .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                            .setAnimationEnable(true)
                            .setTitleText(data.getMessage())
                            .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                @Override
                                public void onClick(PromptDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();

                }
            }
            @Override
            public void onFailure(Call<ProductDetail> call, Throwable t) {
                progressDoalog.dismiss();
                Toast.makeText(ChapterwiseDoubt.this, "Unable to fetch json: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    private void getInbox() {
        final ProgressDialog progressDoalog;
        progressDoalog = new ProgressDialog(ChapterwiseDoubt.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Kitest");
        progressDoalog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Only the user id is sent here; the chapter id from the intent is not part of this
        // request.
        Call<ProductDetail> listCall = apiService.ShowMyAllQus(sh.getString("r_id",""));
        listCall.enqueue(new Callback<ProductDetail>() {
            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                progressDoalog.dismiss();
                ProductDetail data = response.body();
                if (data == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                messages = data.getHistory();
                // A result of "1" means success; otherwise the server's message is shown and the
                // list is left as it was.
                if (data.getResult().equals("1")) {
                    // One span gives a single-column list.
                    GridLayoutManager mLayoutManager = new GridLayoutManager(ChapterwiseDoubt.this,1 ,GridLayoutManager.VERTICAL, false);
                    rView.setLayoutManager(mLayoutManager);
                    rView.setAdapter(new MydoubtAdapter(ChapterwiseDoubt.this,messages));
                } else {
                    new PromptDialog(ChapterwiseDoubt.this)
                            .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                            .setAnimationEnable(true)
                            .setTitleText(data.getMessage())
                            .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                @Override
                                public void onClick(PromptDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                }

            }
            @Override
            public void onFailure(Call<ProductDetail> call, Throwable t) {
                progressDoalog.dismiss();
                Toast.makeText(ChapterwiseDoubt.this, "Unable to fetch json: "+ t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result counts as the picked image, whatever its requestCode; a cancelled pick
        // keeps the earlier choice.
        if (resultCode == RESULT_OK) {
            Uri fileUri = data.getData();

            // Stored for send and sendQus, and shown in the preview so the user sees what will be
            // uploaded.
            selectedImage = fileUri;
            profile_image.setImageURI(fileUri);
        }
    }
}
