/*
 * Holds one push message as eleven string fields that all start as "". A message is built through
 * the setters, from a JSON string whose keys match the field names, or from a Parcel read in field
 * order. getTicker is the only accessor with logic: it falls back to the content text.
 */
package cn.evledex.richpush.model;

import android.os.Parcel;
import android.text.TextUtils;

import cn.evledex.richpush.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgEvent {

    String msgId = "";
    String channel = "";
    String ext = "";    //原始payload
    String title = "";
    String img = "";
    String ticker = "";
    String content = "";
    String phone = "";
    String pkg = "";
    String fromPkg = "";
    String type = "";


    public String getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public String getExt() {
        return ext;
    }

    public String getFromPkg() {
        return fromPkg;
    }

    public String getImg() {
        return img;
    }

    public String getMsgId() {
        return msgId;
    }


    public String getPhone() {
        return phone;
    }

    public String getPkg() {
        return pkg;
    }


    /**
     * When ticker is null or empty it is replaced by content and kept, so later calls return the
     * same text; with ticker "" and content "hi" the result is "hi".
     */
    public String getTicker() {
        if (TextUtils.isEmpty(ticker)) {
            ticker = content;
        }
        return ticker;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }


    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFromPkg(String fromPkg) {
        this.fromPkg = fromPkg;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }


    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MsgEvent{" +
                "msgId='" + msgId + '\'' +
                ", channel='" + channel + '\'' +
                ", ext='" + ext + '\'' +
                ", title='" + title + '\'' +
                ", img='" + img + '\'' +
                ", ticker='" + ticker + '\'' +
                ", content='" + content + '\'' +
                ", phone='" + phone + '\'' +
                ", pkg='" + pkg + '\'' +
                ", fromPkg='" + fromPkg + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
    public MsgEvent() {
    }

    /**
     * optString yields "" for a missing key, so absent keys leave fields empty rather than null.
     * Only the JSONObject constructor can throw JSONException, so malformed input leaves every
     * field at "" after the error is reported.
     */
    public MsgEvent(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            setMsgId(obj.optString("msgId"));
            setChannel(obj.optString("channel"));
            setExt(obj.optString("ext"));
            setTitle(obj.optString("title"));
            setImg(obj.optString("img"));
            setTicker(obj.optString("ticker"));
            setContent(obj.optString("content"));
            setPhone(obj.optString("phone"));
            setPkg(obj.optString("pkg"));
            setFromPkg(obj.optString("fromPkg"));
            setType(obj.optString("type"));
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
    }

    /**
     * Fields are read in declaration order, which must match the order they were written into the
     * Parcel; readString can return null, so fields filled here may be null instead of "".
     */
    protected MsgEvent(Parcel in) {
        msgId = in.readString();
        channel = in.readString();
        ext = in.readString();
        title = in.readString();
        img = in.readString();
        ticker = in.readString();
        content = in.readString();
        phone = in.readString();
        pkg = in.readString();
        fromPkg = in.readString();
        type = in.readString();
    }
}
