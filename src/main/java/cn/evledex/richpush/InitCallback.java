package cn.evledex.richpush;

/**
 * EnterService's start-up work, run off the main thread: find a push channel, then bind this
 * device to the user if that was not done yet.
 */
class InitCallback implements Runnable {

    private final EnterService service;

    InitCallback(EnterService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.findChannel();
        service.checkLogin();
    }
}
