package cn.evledex.richpush;

/**
 * Local broadcast actions inside the rich-push module.
 */
public final class ActionNames {

    /** From the vendor receivers: type 1001 a message (data: MessageCodec-encoded MsgEvent JSON), 1004 a token (RegisterEvent JSON). */
    public static final String ACTION_LOCAL_EVENT = "cn.evledex.richpush.action.LOCAL_EVENT";
    /** Channel diagnostics, e.g. type 3002 the result of binding a shared channel. */
    public static final String ACTION_LOCAL_MESSAGE = "cn.evledex.richpush.action.LOCAL_MESSAGE";
    /** What EnterService listens to. */
    public static final String ACTION_LOCAL_RECEIVE = "cn.evledex.richpush.action.LOCAL_RECEIVE";

    private ActionNames() {
    }
}
