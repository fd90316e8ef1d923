// Stand-in for the sj49u channel SDK's sign-in request, which comes back with the user.
package com.sijiu7.user;

public class LoginInfo {
    public int appid;
    public String appkey, agent, server_id, oritation, uid, username, token;

    public void setAppid(int appid) { this.appid = appid; }

    public void setAppkey(String appkey) { this.appkey = appkey; }

    public void setAgent(String agent) { this.agent = agent; }

    public void setServer_id(String server_id) { this.server_id = server_id; }

    public void setOritation(String oritation) { this.oritation = oritation; }

    public String getUid() { return uid; }

    public String getUsername() { return username; }

    public String getToken() { return token; }
}
