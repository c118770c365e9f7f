/*
 * Serializable base for list row data: an id with no setter, plus an editable title and subtitle.
 * Equality and hash use the id only, and a model with a null id equals nothing, itself included.
 */
package com.ellevan.jegotrip.im.view.models;

import java.io.Serializable;

/**
 * 列表项的数据: id(相等的依据), 标题, 副标题
 */
public abstract class AbstractModel implements Serializable {

    private String id;
    private String title;
    private String subtitle;

    public AbstractModel(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AbstractModel) {
            AbstractModel inItem = (AbstractModel) o;
            // Subclass fields are ignored, so two ItemModels with the same id but different names
            // are equal.
            return this.id != null && this.id.equals(inItem.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
