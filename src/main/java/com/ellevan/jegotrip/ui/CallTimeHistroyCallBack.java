/*
 * Lets CallTimeHistroyControl report either a parsed history page or a failure back to its screen.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.entity.CallTimeHistroyInfo;

public interface CallTimeHistroyCallBack {

    void getCallTimeHistroySuccess(CallTimeHistroyInfo callTimeHistroyInfo);

    void getCallTimeHistroyFail();


}
