// Stand-in for the sign-in service's client: the result of restoring a membership by order number.
package com.yfzymaster.net.event;

public class MergeFeatureEvent extends ResultEvent {

    public MergeFeatureEvent(boolean success, String msg) {
        super(success, msg);
    }
}
