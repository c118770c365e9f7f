package cn.evledex.richpush.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evledex.richpush.ErrorReporter;

/**
 * An app carrying the module, as apps exchange it: package, module version, whether it was
 * handed over by a daemon (channel "1") and which push channel it uses (share_channel "1" a
 * shared one, "2" its own).
 */
public class AppEntity {

    String package_name = "";
    String sdk_version = "";
    String channel = "";
    String share_channel = "";

    public AppEntity() {
    }

    public AppEntity(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            package_name = obj.optString("package_name");
            sdk_version = obj.optString("sdk_version");
            channel = obj.optString("channel");
            share_channel = obj.optString("share_channel");
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getShare_channel() {
        return share_channel;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setShare_channel(String share_channel) {
        this.share_channel = share_channel;
    }

    @Override
    public String toString() {
        return "AppEntity{package_name='" + package_name + "', sdk_version='" + sdk_version
                + "', channel='" + channel + "', share_channel='" + share_channel + "'}";
    }
}
