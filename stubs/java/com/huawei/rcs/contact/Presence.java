// Stand-in for the old RCS SDK (contact module): a number's presence items (note, nick name, home page, ...) by item id, and the friend
// relation.
package com.huawei.rcs.contact;

import java.io.Serializable;
import java.util.HashMap;

public class Presence implements Serializable {

    private final HashMap<Integer, String> items = new HashMap<>();
    private final HashMap<Integer, String> photos = new HashMap<>();
    private int friendRelation;

    public void setPresToHashMap(int item, String value) {
        items.put(item, value);
    }

    public String getPresValue(int item) {
        return items.get(item);
    }

    public void setPresPhotoToHashMap(int item, String number) {
        photos.put(item, number);
    }

    public String getPresPhoto(int item) {
        return photos.get(item);
    }

    public int getFriendRelation() {
        return friendRelation;
    }

    public void setFriendRelation(int friendRelation) {
        this.friendRelation = friendRelation;
    }
}
