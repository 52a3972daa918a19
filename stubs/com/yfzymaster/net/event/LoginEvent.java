// Stand-in for the sign-in service's client: the result of a login.
package com.yfzymaster.net.event;

public class LoginEvent extends ResultEvent {

    public LoginEvent(boolean success, String msg) {
        super(success, msg);
    }
}
