/*
 * Plain holder for the signed-in user's profile. Setters store each value as given, with no check
 * or trimming, and getters return it unchanged. An empty or null value therefore passes straight
 * through to whoever reads it.
 */
package com.zallevik.Model;

/**
 * Profile of the signed-in user. Every field is a String and stays null until set.
 */
public class UserAccountModel {
    private String email;
    private String cname;
    private String phone_mobile_no;
    private String fname;
    private String lname;
    private String gender;
    /**
     * Free text: nothing here limits it to a known set of user kinds, so callers comparing it must
     * match the exact spelling stored.
     */
    private String usertype;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getPhone_mobile_no() {
        return phone_mobile_no;
    }

    public void setPhone_mobile_no(String phone_mobile_no) {
        this.phone_mobile_no = phone_mobile_no;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }
}
