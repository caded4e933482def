/*
 * Account record nested in MAccount: id, first and last name, email, contact, date of birth,
 * gender and a login_code. Every field is a string, so dates and ids keep whatever format the
 * server sends.
 */
package com.norbebex.book.Model;

public class Showdata {

    private String id;
    private String first_name;
    private String last_name;
    private String email;
    private String contact;
    private String dob;
    private String gender;
    private String login_code;

    public String getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getContact() {
        return contact;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getLogin_code() {
        return login_code;
    }
}
