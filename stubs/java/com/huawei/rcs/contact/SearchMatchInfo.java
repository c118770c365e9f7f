// Stand-in for the old RCS SDK (contact module): where a search key matched a contact (begin/end of the match in content).
package com.huawei.rcs.contact;

import java.io.Serializable;

public class SearchMatchInfo implements Serializable {

    private final int begin;
    private final int end;
    private final String content;

    public SearchMatchInfo(int begin, int end, String content) {
        this.begin = begin;
        this.end = end;
        this.content = content;
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }

    public String getContent() {
        return content;
    }
}
