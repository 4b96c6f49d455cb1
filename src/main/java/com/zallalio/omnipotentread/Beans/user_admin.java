/*
 * Holds an account's admin, password and name strings. It can be built with all three at once or
 * empty and filled through setters.
 */
package com.zallalio.omnipotentread.Beans;

/**
 * 描述：用户账号的bean类
 */
public class user_admin {
    private String admin;
    private String password;
    private String name;

    public user_admin() {
    }

    /**
     * The argument order is admin, password, name. All three are strings, so a swap still
     * compiles.
     */
    public user_admin(String admin, String password, String name) {
        this.admin = admin;
        this.password = password;
        this.name = name;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
