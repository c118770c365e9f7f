package cn.evledex.richpush;

import android.os.Handler;
import android.os.Message;

/**
 * EnterService's timer: message 0, sent a second after the service starts unless another app
 * handed over a channel first, starts looking for a channel.
 */
class EnterHandler extends Handler {

    private final EnterService service;

    EnterHandler(EnterService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            service.startInitTask();
        }
    }
}
