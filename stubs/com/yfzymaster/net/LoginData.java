// Stand-in for the sign-in service's client: the signed-in user's data.
package com.yfzymaster.net;

import com.yfzymaster.net.util.SharePreferenceUtils;

public class LoginData {

    private volatile String userId = "";

    /** Empty string until a login succeeds. */
    public String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    public String getConfig(String key, String def) {
        return SharePreferenceUtils.get(key, def);
    }
}
