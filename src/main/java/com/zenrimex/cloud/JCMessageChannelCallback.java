/*
 * Receives each message the channel accepts, delivered on the client thread.
 */
package com.zenrimex.cloud;

public interface JCMessageChannelCallback {

    void onMessageRecv(JCMessageChannelItem item);

}
