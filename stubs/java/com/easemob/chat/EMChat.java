// Stand-in for the Easemob chat SDK: EMChat, which tells whether a chat account is logged in
// (see EMChatManager, which keeps the accounts locally).
package com.easemob.chat;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    private EMChat() {
    }

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().isLoggedIn();
    }
}
