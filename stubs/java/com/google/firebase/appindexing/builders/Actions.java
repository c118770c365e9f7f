// Stand-in for Firebase App Indexing: Actions, the factory of common actions.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public class Actions {

    private Actions() {
    }

    public static Action newView(String name, String url) {
        return new Action(name, url);
    }
}
