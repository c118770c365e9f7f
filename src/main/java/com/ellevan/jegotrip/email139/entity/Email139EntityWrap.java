package com.ellevan.jegotrip.email139.entity;

import java.io.Serializable;

/**
 * What the app knows about the user's 139 mailbox at one time: the latest mail (entity), the mail
 * counts (update) and the sign-on session (login); each may be null until its answer came.
 */
public class Email139EntityWrap implements Serializable {
    private Email139Entity entity;
    private Email139UpdateEntity update;
    private Email139LoginEntity login;

    public Email139EntityWrap() {
    }

    public Email139EntityWrap(Email139Entity entity) {
        this.entity = entity;
    }

    public Email139Entity getEntity() {
        return entity;
    }

    public void setEntity(Email139Entity entity) {
        this.entity = entity;
    }

    public Email139UpdateEntity getUpdate() {
        return update;
    }

    public void setUpdate(Email139UpdateEntity update) {
        this.update = update;
    }

    public Email139LoginEntity getLogin() {
        return login;
    }

    public void setLogin(Email139LoginEntity login) {
        this.login = login;
    }
}
