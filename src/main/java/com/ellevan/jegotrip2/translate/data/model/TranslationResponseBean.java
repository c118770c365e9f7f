package com.ellevan.jegotrip2.translate.data.model;

/**
 * Answer of the translation service (process/translate). result "5100" is success; message is the
 * recognised text of a voice request, transMessage the translation and base64TransAudio its
 * speech.
 */
public class TranslationResponseBean {

    private String result;
    private String message;
    private String transMessage;
    private String base64TransAudio;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getTransMessage() {
        return transMessage;
    }

    public String getBase64TransAudio() {
        return base64TransAudio;
    }
}
