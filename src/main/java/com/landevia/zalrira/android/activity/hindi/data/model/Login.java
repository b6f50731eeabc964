package com.landevia.zalrira.android.activity.hindi.data.model;

/**
 * The signed-in user, kept in prefs as Gson JSON under login_user_data, so the field names are the
 * stored JSON keys. mEmail is public because Kotlin makes no property out of getmEmail(): Kotlin
 * callers read the field, and Java-style callers use getmEmail()/setmEmail().
 */
public class Login {

    public String mEmail;
    private String userName;
    private String userID;
    private String mobile;
    private String lastlogin;
    private String user_profile_image;
    private String provider_id;
    /**
     * Status texts of the old login table, copied over by LoginDBHelper; nothing reads them back.
     */
    private String error;
    private String errorMsg;
    private String successMsg;

    public Login() {
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }

    public String getUser_profile_image() {
        return user_profile_image;
    }

    public void setUser_profile_image(String user_profile_image) {
        this.user_profile_image = user_profile_image;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }
}
