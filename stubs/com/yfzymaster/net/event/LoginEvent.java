// Stand-in for the sign-in service's client: the result of a login.
package com.yfzymaster.net.event;

public class LoginEvent {

    private final boolean success;
    private final String msg;

    public LoginEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
