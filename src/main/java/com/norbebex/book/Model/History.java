/*
 * One row model shared by every list. Gson fills the fields whose names match the JSON keys of
 * each item in ProductDetail's history and leaves the rest null. Each adapter reads only the
 * fields its screen needs.
 */
package com.norbebex.book.Model;

public class History {

    private String id;
    private String name;
    /**
     * The default HistoryAdapter rows load this as a URL, while DoubtReplyAdapter treats it as a
     * file name under the doubt image folder.
     */
    private String image;
    /**
     * Kept as text; Product_adapter prefixes it with "Rs:".
     */
    private String price;
    private String short_desc;
    private String description;
    private String book_file;
    private String video;
    private String cat_id;
    private String sub_cat_id;
    private String subject_id;
    private String question;
    /**
     * A file name, not a URL; AllqusAdapter prepends the doubt image base.
     */
    private String question_image;
    private String reply;
    private String title;
    private String message;
    private String date;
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
