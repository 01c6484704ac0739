package com.norveto.alvitra.Bean;

/**
 * The logged-in user as the server's users/info reply gives it; LoginManager keeps it as JSON.
 * authentication: 1 awaiting review, 2 verified member of the organisation, 3 refused.
 */
public class UserInfoBean {
    private String id;
    private String realname;
    private String orgId;
    private String orgName;
    private String usrOrgId;
    private int authentication;
    private String email;
    private String avatar;
    private String phone;
    private String passwork;

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getUsrOrgId() {
        return usrOrgId;
    }

    public int getAuthentication() {
        return authentication;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getPasswork() {
        return passwork;
    }
}
