// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk): the result of a general text recognition,
// as its words and as the service's JSON ({"words_result_num":n,"words_result":[{"words":..}]}).
package com.baidu.ocr.sdk.model;

import java.util.List;

public class GeneralResult {

    private final List<Word> wordList;
    private final String jsonRes;

    public GeneralResult(List<Word> wordList, String jsonRes) {
        this.wordList = wordList;
        this.jsonRes = jsonRes;
    }

    public List<Word> getWordList() {
        return wordList;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
