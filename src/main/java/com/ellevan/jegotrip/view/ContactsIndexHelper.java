/*
 * Process-wide singleton holding a sorted copy of the contacts and a map from each sort key to the
 * index of its first contact. praseContacts fills both, and getContacts, getIndexes and
 * getPositionForSection read them. Every instance method is synchronized on the helper, and the
 * two list getters return new lists, though the Contacts objects inside are shared.
 */
package com.ellevan.jegotrip.view;

import android.text.TextUtils;

import com.ellevan.jegotrip.contact.Contacts;
import com.ellevan.jegotrip.util.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The address book sorted by the first letter of each name (pinyin for Chinese names, "#" for
 * anything that isn't a letter), as the older contacts screen lists it.
 */
public class ContactsIndexHelper {

    private static ContactsIndexHelper instance;

    private final List<Contacts> sorted = new ArrayList<Contacts>();
    private final Map<String, Integer> firstPositions = new LinkedHashMap<String, Integer>();

    /**
     * Created lazily on the first call; synchronized on the class so only one instance is made.
     */
    public static synchronized ContactsIndexHelper getInstance() {
        if (instance == null) {
            instance = new ContactsIndexHelper();
        }
        return instance;
    }

    /** Sorts the contacts by letter and remembers where each letter starts. */
    public synchronized void praseContacts(List<Contacts> contacts) {
        // Both are cleared first, so a null list leaves the helper empty instead of keeping the
        // previous contacts.
        sorted.clear();
        firstPositions.clear();
        if (contacts == null) {
            return;
        }
        for (Contacts c : contacts) {
            if (TextUtils.isEmpty(c.getSortKey())) {
                // The derived key is written back onto the caller's Contacts object.
                c.setSortKey(letterOf(c.getName()));
            }
            sorted.add(c);
        }
        Collections.sort(sorted, new Comparator<Contacts>() {
            @Override
            public int compare(Contacts a, Contacts b) {
                // Keys other than "#" come first, in string order, then "#". Within a key,
                // contacts are ordered by name, and a null name compares as the text "null".
                boolean aOther = "#".equals(a.getSortKey());
                boolean bOther = "#".equals(b.getSortKey());
                if (aOther != bOther) {
                    return aOther ? 1 : -1;
                }
                int byLetter = a.getSortKey().compareTo(b.getSortKey());
                if (byLetter != 0) {
                    return byLetter;
                }
                return String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
            }
        });
        // Because the list is sorted, the first index seen for a key is where that key's run
        // starts; e.g. keys A, A, B give A to 0 and B to 2.
        for (int i = 0; i < sorted.size(); i++) {
            String letter = sorted.get(i).getSortKey();
            if (!firstPositions.containsKey(letter)) {
                firstPositions.put(letter, i);
            }
        }
    }

    public synchronized List<Contacts> getContacts() {
        return new ArrayList<Contacts>(sorted);
    }

    /** The letters present, in list order. */
    public synchronized List<String> getIndexes() {
        return new ArrayList<String>(firstPositions.keySet());
    }

    /** Where the letter's contacts start, or -1. */
    public synchronized int getPositionForSection(String letter) {
        Integer position = firstPositions.get(letter);
        return position == null ? -1 : position;
    }

    static String letterOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        // Takes the first character of the spelling, or of the name when the spelling is empty. It
        // is upper-cased with Locale.ROOT, and anything outside A-Z becomes "#"; e.g. "b" gives
        // "B" and "7" gives "#".
        String spelling = CharacterParser.getInstance().getSpelling(name);
        String first = TextUtils.isEmpty(spelling) ? name.substring(0, 1) : spelling.substring(0, 1);
        first = first.toUpperCase(Locale.ROOT);
        return first.matches("[A-Z]") ? first : "#";
    }
}
