// Stand-in for the sign-in service's client: the result of a membership restore.
package com.yfzymaster.net.event;

public class MergeFeatureEvent {

    private final boolean success;
    private final String msg;

    public MergeFeatureEvent(boolean success, String msg) {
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
