/*
 * Holds the one field of the androidGuide answer, the picture address as a string.
 */
package com.ellevan.jegotrip2.call.data.jegobossbean;

/**
 * androidGuide 结果: 该机型的后台保活设置说明图.
 */
public class AndroidGuideResEntity {

    private String image_url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
