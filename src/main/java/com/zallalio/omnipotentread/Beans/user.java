/*
 * Holds account state for one user as plain strings, including flag-like fields such as is_vip and
 * is_login. It is built empty and filled through setters, so any unset field reads as null.
 */
package com.zallalio.omnipotentread.Beans;

/**
 * 描述：用户的bean类
 */
public class user {
    private String uuid;
    /**
     * The VIP and login flags are strings, not booleans, so callers compare them as text.
     */
    private String is_vip;
    private String vip_type;
    private String vip_timeout;
    private String is_login;
    private String admin;
    private String password;
    /**
     * The account tests read getAdmin() and getName() from the row user_tool returns for this
     * device's identify code.
     */
    private String name;

    public user() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public String getVip_timeout() {
        return vip_timeout;
    }

    public void setVip_timeout(String vip_timeout) {
        this.vip_timeout = vip_timeout;
    }

    public String getIs_login() {
        return is_login;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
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
