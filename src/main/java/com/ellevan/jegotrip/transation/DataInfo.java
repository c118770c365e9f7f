package com.ellevan.jegotrip.transation;

/**
 * One entry of res/xml/data_change.xml: a local data package (name, its file object, the file
 * type and the version shipped).
 */
public class DataInfo {

    private String name;
    private String object;
    private String type;
    private String version;

    public String getName() {
        return name;
    }

    public String getObject() {
        return object;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
