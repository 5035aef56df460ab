package com.it.desimusicrainapp.models;

/**
 * The Facebook user that FacebookLogin sends to the server after a Facebook sign-in; see
 * Utils.generateFBLoginPayload for the JSON keys (the email goes out as "email_id"). A field the
 * Facebook profile lacks stays null and is left out of the payload.
 */
public class FBUserModel {
    private String fb_id;
    private String request_type;
    private String first_name;
    private String last_name;
    private String dob;
    private String email;
    private String gender;
    private String profile_url;

    public FBUserModel(String fb_id, String request_type, String first_name, String last_name,
            String dob, String email, String gender, String profile_url) {
        this.fb_id = fb_id;
        this.request_type = request_type;
        this.first_name = first_name;
        this.last_name = last_name;
        this.dob = dob;
        this.email = email;
        this.gender = gender;
        this.profile_url = profile_url;
    }

    public String getFb_id() {
        return fb_id;
    }

    public String getRequest_type() {
        return request_type;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getProfile_url() {
        return profile_url;
    }
}
