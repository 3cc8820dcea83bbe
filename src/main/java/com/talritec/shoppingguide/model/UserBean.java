package com.talritec.shoppingguide.model;

/**
 * A logged-in user: the server's token and the user's name.
 */
public class UserBean {

    private String token;
    private String name;

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }
}
