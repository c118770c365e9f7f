// Stand-in for the Umeng push SDK: the handler type for clicks on in-app messages, set with
// InAppMessageManager.setInAppHandler. No in-app message is shown here, so it is never called.
package com.umeng.message.inapp;

public class UmengInAppClickHandler {
}
