package com.norbebex.book.Model;

import com.google.gson.annotations.SerializedName;

public class History {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("price")
    private String price;
    @SerializedName("short_desc")
    private String short_desc;
    @SerializedName("description")
    private String description;
    @SerializedName("book_file")
    private String book_file;
    @SerializedName("video")
    private String video;
    @SerializedName("cat_id")
    private String cat_id;
    @SerializedName("sub_cat_id")
    private String sub_cat_id;
    @SerializedName("subject_id")
    private String subject_id;
    @SerializedName("question")
    private String question;
    @SerializedName("question_image")
    private String question_image;
    @SerializedName("reply")
    private String reply;
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("date")
    private String date;
    @SerializedName("sender")
    private String sender;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public String getDescription() {
        return description;
    }

    public String getBook_file() {
        return book_file;
    }

    public String getVideo() {
        return video;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getSub_cat_id() {
        return sub_cat_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestion_image() {
        return question_image;
    }

    public String getReply() {
        return reply;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getSender() {
        return sender;
    }
}
