// Stand-in for the sign-in service's client: the result of deleting the account.
package com.yfzymaster.net.event;

public class DeleteUserEvent extends ResultEvent {

    public DeleteUserEvent(boolean success, String msg) {
        super(success, msg);
    }
}
