/*
 * Keeps at most one message channel alive. create builds a JCMessageChannelImpl the first time and
 * afterwards returns that same instance, ignoring the new client and callback. destroy drops the
 * reference at once and runs the teardown later on the client thread, so a following create builds
 * a fresh channel.
 */
package com.zenrimex.cloud;

public abstract class JCMessageChannel {

    private static JCMessageChannel sMessageChannel;

    public static JCMessageChannel create(JCClient client, JCMessageChannelCallback callback) {
        if (sMessageChannel != null) {
            return sMessageChannel;
        }
        sMessageChannel = new JCMessageChannelImpl(client, callback);
        return sMessageChannel;
    }

    public static void destroy() {
        final JCMessageChannel channel = sMessageChannel;
        sMessageChannel = null;
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (channel != null) {
                    channel.destroyObj();
                }
            }
        });

    }

    protected abstract void destroyObj();

    protected abstract void addCallback(JCMessageChannelCallback callback);
    protected abstract void removeCallback(JCMessageChannelCallback callback);
}
