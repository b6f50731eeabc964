package com.landevia.zalrira.android.activity.hindi.data.model;

/**
 * The user sent, as Gson JSON and then encrypted, to the mock-test login. Gson writes the field
 * names, so the keys are lower-case email, name and mobile; a null value is left out.
 */
public class MoctestRequest {

    private String email;
    private String name;
    private String mobile;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
