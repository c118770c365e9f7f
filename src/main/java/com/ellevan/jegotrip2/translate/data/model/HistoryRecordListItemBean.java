package com.ellevan.jegotrip2.translate.data.model;

/**
 * This class will be shown in the Translate history record RecyclerView
 */

public class HistoryRecordListItemBean
{
    public long id;
    public long timeStamp;
    public int colorIndex;
    public String originalText;
    public String translatedText;
    public String originalTextLanguage;
    public String translatedTextLanguage;
    public boolean isSelected;
    public String transAudio;
}
