/*
 * Checks OperateDatabase's history rules directly, without screens. save stores one record with a
 * Chinese to English pair and input type 12, and the tests read the records back through the
 * partial search and findAll. One test checks what the search finds and in what order. The other
 * saves 55 records and checks what the cap leaves.
 */
package com.ellevan.jegotrip.translatetest;

import static org.junit.Assert.assertEquals;

import com.ellevan.jegotrip.translation.BaiduTranslationInfo;
import com.ellevan.jegotrip.translation.OperateDatabase;
import com.ellevan.jegotrip.translation.TranslationInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import host.AppTestBase;

/**
 * The rules of the translation history the screens rest on: the search while typing and the cap on
 * stored records.
 */
public class TranslationRulesTest extends AppTestBase {

    private static void save(String src, String dst) {
        BaiduTranslationInfo record = new BaiduTranslationInfo();
        record.setSrc(src);
        record.setDst(dst);
        record.setInputType(12);
        List<TranslationInfo> pair = new ArrayList<>();
        pair.add(new TranslationInfo("中文", "zh"));
        pair.add(new TranslationInfo("英语", "en"));
        record.setTranslationInfos(pair);
        OperateDatabase.savaData(record);
    }

    @Test
    public void historySearchFindsPartsAndPutsEarlierMatchesFirst() {
        save("我要这个", "I want this one");
        save("附近有酒店吗", "Is there a hotel nearby");
        save("这个", "This");

        // "这个" matches at position 0 and "我要这个" at position 2, so the exact match comes first even
        // though it was saved last.
        List<BaiduTranslationInfo> found = OperateDatabase.findDataByVagueSrc("这个");
        assertEquals(2, found.size());
        assertEquals("这个", found.get(0).getSrc());
        assertEquals("我要这个", found.get(1).getSrc());
        assertEquals(0, OperateDatabase.findDataByVagueSrc("机场").size());
    }

    @Test
    public void historyDropsTheOldestRecordsPastFifty() {
        for (int i = 0; i < 55; i++) {
            save("短语" + i, "phrase " + i);
        }
        List<BaiduTranslationInfo> all = OperateDatabase.findAll();
        // 55 saves leave 51 rows, newest first from 短语54 down to 短语4, so 短语0 to 短语3 were dropped.
        assertEquals(51, all.size());
        assertEquals("短语54", all.get(0).getSrc());
        assertEquals("短语4", all.get(all.size() - 1).getSrc());
    }
}
