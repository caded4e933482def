package com.norbebex.book.DoubtAppAdapter;

import android.content.Context;

import com.norbebex.book.Adapter.HistoryAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.doubt.DoubtQustion;
import com.norbebex.book.doubt.FullImageView;

import java.util.List;

/**
 * Questions with their image (a file name under the doubt image folder). A row tap opens the
 * question with its replies; an image tap shows the image alone.
 */
public class AllqusAdapter extends HistoryAdapter {
    static final String IMAGE_BASE = "https://learnly.example/Ebook/assets/doubt/";

    public AllqusAdapter(Context context, List<History> list) {
        super(context, list);
    }

    /** The full URL of a doubt image file, or null for none. */
    static String imageUrl(String file) {
        return file == null || file.equals("") ? null : IMAGE_BASE + file;
    }

    @Override
    protected String name(History item) {
        return item.getQuestion();
    }

    @Override
    protected String image(History item) {
        return imageUrl(item.getQuestion_image());
    }

    @Override
    protected void onItemClick(History item) {
        open(DoubtQustion.class, "qus", item.getQuestion(), "image", IMAGE_BASE + item.getQuestion_image(),
                "id", item.getId());
    }

    @Override
    protected void onImageClick(History item) {
        open(FullImageView.class, "image", item.getQuestion_image());
    }
}
