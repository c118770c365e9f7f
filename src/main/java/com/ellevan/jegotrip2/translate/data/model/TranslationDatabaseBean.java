/*
 * Carries one stored translation record between the local database and its callers: row id,
 * translation type code, timestamp, source message, translated message and translated audio. Rows
 * read from the database become instances through the six-argument constructor. Sorting a list of
 * them by their natural order puts newer timestamps first.
 */
package com.ellevan.jegotrip2.translate.data.model;

public class TranslationDatabaseBean implements Comparable<TranslationDatabaseBean>
{
    private int id;
    private int transType;
    private long timeStamp;
    private String message;
    private String transMessage;
    private String transAudio;

    /**
     * Leaves every field at its default, 0 for numbers and null for strings.
     */
    public TranslationDatabaseBean()
    {
    }

    public TranslationDatabaseBean(int id, int transType, long timeStamp, String message, String transMessage, String transAudio)
    {
        this.id = id;
        this.transType = transType;
        this.timeStamp = timeStamp;
        this.message = message;
        this.transMessage = transMessage;
        this.transAudio = transAudio;
    }

    public int getTransType()
    {
        return transType;
    }

    public void setTransType(int transType)
    {
        this.transType = transType;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getTransMessage()
    {
        return transMessage;
    }

    public void setTransMessage(String transMessage)
    {
        this.transMessage = transMessage;
    }

    public String getTransAudio() {
        return transAudio;
    }

    public void setTransAudio(String transAudio) {
        this.transAudio = transAudio;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int compareTo(TranslationDatabaseBean another) {
        // The arguments are reversed so records sort by descending timestamp. For this at 100 and
        // another at 200, Long.compare(200, 100) returns 1, so this sorts after the newer record;
        // equal timestamps compare as 0.
        return Long.compare(another.getTimeStamp(), this.getTimeStamp());
    }
}
