/*
 * Parses a JSON reply holding a list of image entries plus three strings, and writes it back as
 * JSON, each time with a fresh Gson. The nested BannerUrl type gives each list element three
 * string fields.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.Gson;

import java.util.List;

public class GetBannerResBean
{

    /**
     * imgs stays null when the JSON has no imgs key, so check it before iterating.
     */
    private List<BannerUrl> imgs;

    private String msgid;

    private String retcode;

    private String img_location;

    /**
     * Static nested, so instances exist without an enclosing GetBannerResBean and Gson can build
     * one for each list element.
     */
    public static class BannerUrl
    {

        private String img_url;

        private String img_event;

        private String img_event_type;

        public String getImg_event()
        {
            return img_event;
        }

        public String getImg_event_type()
        {
            return img_event_type;
        }

        public String getImg_url()
        {
            return img_url;
        }

        public void setImg_event(String img_event)
        {
            this.img_event = img_event;
        }

        public void setImg_event_type(String img_event_type)
        {
            this.img_event_type = img_event_type;
        }

        public void setImg_url(String img_url)
        {
            this.img_url = img_url;
        }
    }

    /**
     * Declared as an instance method, so a caller needs some GetBannerResBean already in hand; it
     * ignores that object's state and returns a separate parsed one, or null for null or empty
     * input.
     */
    public GetBannerResBean fromJson(String strJson)
    {
        // A new Gson is created on every call rather than shared.
        return new Gson().fromJson(strJson, GetBannerResBean.class);
    }

    public String getImg_location()
    {
        return img_location;
    }

    public List<BannerUrl> getImgs()
    {
        return imgs;
    }

    public String getMsgid()
    {
        return msgid;
    }

    public String getRetcode()
    {
        return retcode;
    }

    public void setImg_location(String img_location)
    {
        this.img_location = img_location;
    }

    public void setImgs(List<BannerUrl> imgs)
    {
        this.imgs = imgs;
    }

    public void setMsgid(String msgid)
    {
        this.msgid = msgid;
    }

    public void setRetcode(String retcode)
    {
        this.retcode = retcode;
    }

    @Override
    public String toString()
    {
        // Uses its own new Gson, like fromJson, not the shared object from SysApplication.
        return new Gson().toJson(this, GetBannerResBean.class);
    }

}
