package cn.evledex.richpush;

import android.content.Context;

import cn.evledex.richpush.model.MsgEvent;
import cn.evledex.richpush.model.RegisterErrEvent;
import cn.evledex.richpush.model.RegisterEvent;

import com.umeng.message.entity.UMessage;
import com.water.richprocess.CLogUtil;

import org.json.JSONObject;

/**
 * What the module's receivers share: the app context (set by PushCore.init) and the place their
 * events go to.
 */
public class PushGlobals {

    /**
     * 0: the vendor receivers also relay what they get to the app's own receivers
     * (..._RELAY_SEND); any other value: they don't.
     */
    public static int relayState = 0;

    private static final PushGlobals INSTANCE = new PushGlobals();

    private Context appContext;

    private PushGlobals() {
    }

    public static PushGlobals getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * A RegisterEvent keeps the channel's token, a UMessage (an Umeng custom message) is handled
     * as a message; a RegisterErrEvent is logged.
     */
    public void dispatch(Object event) {
        CLogUtil.D("PushGlobals", "dispatch-->" + event);
        if (event instanceof RegisterEvent) {
            PushCore.getInstance().onRegister((RegisterEvent) event);
        } else if (event instanceof UMessage) {
            UMessage message = (UMessage) event;
            MsgEvent msg = new MsgEvent();
            msg.setChannel("ym");
            msg.setTitle(message.title);
            msg.setContent(message.text);
            if (message.extra != null) {
                msg.setMsgId(message.extra.containsKey("msgid") ? message.extra.get("msgid") : "");
                msg.setExt(new JSONObject(message.extra).toString());
            }
            PushCore.getInstance().handleMsgEvent(msg);
        } else if (event instanceof RegisterErrEvent) {
            CLogUtil.D("PushGlobals", "register error-->" + event);
        }
    }
}
