// Stand-in for the VoIP SDK's call callback: a call added, changed or removed.
package com.zenrimex.cloud;

public interface JCCallCallback {

    void onCallItemAdd(JCCallItem item);

    void onCallItemRemove(JCCallItem item, int reason);

    void onCallItemUpdate(JCCallItem item);
}
