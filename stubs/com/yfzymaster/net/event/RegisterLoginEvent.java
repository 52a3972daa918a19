// Stand-in for the sign-in service's client: the result of a register-and-login.
package com.yfzymaster.net.event;

public class RegisterLoginEvent extends ResultEvent {

    public RegisterLoginEvent(boolean success, String msg) {
        super(success, msg);
    }
}
