// Stand-in for the sign-in service's client: what every request's result carries.
package com.yfzymaster.net.event;

public class ResultEvent {

    private final boolean success;
    private final String msg;

    public ResultEvent(boolean success, String msg) {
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
