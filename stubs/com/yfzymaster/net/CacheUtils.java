// Stand-in for the sign-in service's client: access to the cached login data.
package com.yfzymaster.net;

public class CacheUtils {

    private static final LoginData LOGIN_DATA = new LoginData();

    public static LoginData getLoginData() {
        return LOGIN_DATA;
    }
}
