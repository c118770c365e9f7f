package com.velreria.xcurrency.sdk.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The currencies of the selector in display order, with section titles: sections maps the index
 * of the first currency of a section to its title, so the list shows a title row before it.
 * sectionPositions maps each index letter to the list row of its section title.
 */
public class CurrencySection {

    public List<CurrencyInfo> currencies = new ArrayList<>();

    public LinkedHashMap<Integer, String> sections = new LinkedHashMap<>();

    public HashMap<Character, Integer> sectionPositions = new HashMap<>();

    public String indexText = "";
}
