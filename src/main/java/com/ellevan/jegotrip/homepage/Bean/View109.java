package com.ellevan.jegotrip.homepage.Bean;

import com.ellevan.jegotrip.homepage.view.AdvBannerBaseView;

/**
 * A custom module of the home page layout (CityModel type 109): its view, kept by itemId so the
 * module's data (cityCustomItemData) finds it, and its template.
 */
public class View109 {

    private AdvBannerBaseView view;
    private int itemId;
    private int template;

    public AdvBannerBaseView getView() {
        return view;
    }

    public void setView(AdvBannerBaseView view) {
        this.view = view;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }
}
