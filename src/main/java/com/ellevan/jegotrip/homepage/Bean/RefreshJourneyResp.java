package com.ellevan.jegotrip.homepage.Bean;

/**
 * EventBus event posted after a trip was deleted: type "1" for an ended trip, "2" for one in
 * progress, and the list position of the deleted trip.
 */
public class RefreshJourneyResp {

    private String type;
    private int position;

    public RefreshJourneyResp(String type, int position) {
        this.type = type;
        this.position = position;
    }

}
