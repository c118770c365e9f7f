package cn.evledex.richpush;

/**
 * The result of binding this device to a user (PushCore.login).
 */
public interface LoginListener {

    void onResult(boolean success, String alias);
}
