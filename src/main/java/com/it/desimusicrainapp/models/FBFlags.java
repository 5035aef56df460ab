/*
 * Holds a user's identifiers and three independent boolean flags, set together by the constructor
 * and changed one at a time through setters; nothing checks that the flags agree, so isFacebook
 * and isEmail may both be true or both be false.
 */
package com.it.desimusicrainapp.models;

public class FBFlags {
    private String user_id;
    private String fb_id;
    /**
     * The getter isLoggedIn() shares this field's name, which Java allows because fields and
     * methods live in separate namespaces.
     */
    private boolean isLoggedIn;
    private boolean isFacebook;
    private boolean isEmail;

    public FBFlags(String user_id, String fb_id, boolean isLoggedIn, boolean isFacebook, boolean isEmail) {
        this.user_id = user_id;
        this.fb_id = fb_id;
        this.isLoggedIn = isLoggedIn;
        this.isFacebook = isFacebook;
        this.isEmail = isEmail;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFb_id() {
        return fb_id;
    }

    public void setFb_id(String fb_id) {
        this.fb_id = fb_id;
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        isLoggedIn = loggedIn;
    }

    public boolean isFacebook() {
        return isFacebook;
    }

    public void setFacebook(boolean facebook) {
        isFacebook = facebook;
    }

    public boolean isEmail() {
        return isEmail;
    }

    public void setEmail(boolean email) {
        isEmail = email;
    }
}
