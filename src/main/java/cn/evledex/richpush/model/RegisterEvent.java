package cn.evledex.richpush.model;

/**
 * A push channel's registration result: the device token and the channel that gave it
 * ("hw", "xm", "oppo", "ym" for Umeng).
 */
public class RegisterEvent {

    String token = "";
    String channel = "";

    public String getToken() {
        return token;
    }

    public String getChannel() {
        return channel;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        return "RegisterEvent{token='" + token + "', channel='" + channel + "'}";
    }
}
