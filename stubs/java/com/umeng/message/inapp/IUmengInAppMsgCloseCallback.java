// Stand-in for the Umeng push SDK: the callback type InAppMessageManager.showCardMessage takes
// for the closing of a card message. No card is shown here, so it is never called.
package com.umeng.message.inapp;

public interface IUmengInAppMsgCloseCallback {
}
