package cn.evledex.richpush;

import com.water.richprocess.CLogUtil;

/**
 * The result of EnterService's anonymous binding of the device (by user mask).
 */
class DelayedShareListener implements LoginListener {

    private final EnterService service;

    DelayedShareListener(EnterService service) {
        this.service = service;
    }

    @Override
    public void onResult(boolean success, String alias) {
        CLogUtil.D(service.tag, "login " + alias + "-->" + success);
    }
}
