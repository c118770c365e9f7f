/*
 * Turns a contact's sort key into pinyin spellings and phone-keypad digit strings, so a contact
 * can be matched by typed letters or dialed digits. The code reads a sort key as space-separated
 * tokens where each Chinese-character token follows its pinyin token, and the spelling methods
 * collect those preceding tokens. When the sort key equals the contact name, the name is spelled
 * from its own words instead. getStringNum and getPinYinListNum pass every character through
 * getOneNumByLtter. All methods are static and hold no state.
 */
package com.huawei.rcs.contact;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * contact utility.
 */
public class ContactToolsUtil
{

    public static String getContactFullSpell(String mSortkey, String contact)
    {
        String fullSpell = null;
        // A null sort key gives null, so there is nothing to spell.
        if (null == mSortkey)
        {
            return mSortkey;
        }
        else if (contact.equals(mSortkey))
        {
            fullSpell = mSortkey.replace(" ", "").toLowerCase(Locale.getDefault());
        }
        else
        {
            StringBuffer contactFullSpell = new StringBuffer();
            String[] spellArray = mSortkey.split(" ");

            // Each Chinese token adds the pinyin token before it, e.g. "ZHANG 张 SAN 三" gives
            // "zhangsan"; pinyin tokens themselves add nothing.
            for (int j = 0, len = spellArray.length; j < len; j++)
            {
                if (spellArray[j].matches("[\\u4E00-\\u9FA5]+"))
                {
                    contactFullSpell.append(spellArray[j - 1].toLowerCase(Locale.getDefault()));
                }
            }
            fullSpell = contactFullSpell.toString();
        }
        return fullSpell;
    }

    public static String getContactBriefSpell(String mSortkey, String contact)
    {
        String firstSpell;
        if (null == mSortkey)
        {
            firstSpell = null;
            return firstSpell;
        }
        else
        {
            String[] spellArray = mSortkey.split(" ");
            int len = spellArray.length;
            StringBuffer contactBriefSpell = new StringBuffer();
            // mSortkey is contact
            if (contact.equals(mSortkey))
            {
                // mSortkey is a single word
                if (!contact.contains(" "))
                {
                    firstSpell = contact.substring(0, 1).toLowerCase(Locale.getDefault());
                    return firstSpell;
                }
                // mSortkey consists of several words
                else
                {
                    for (int j = 0; j < len; j++)
                    {
                        // Only words holding an ASCII letter or digit give an initial, so "John
                        // Smith" gives "js".
                        if (spellArray[j].matches(".*[0-9A-Za-z]+.*"))
                        {
                            contactBriefSpell.append(spellArray[j].substring(0, 1).toLowerCase(
                                    Locale.getDefault()));
                        }
                    }
                    firstSpell = contactBriefSpell.toString();
                    return firstSpell;
                }
            }
            else
            // mSortkey is not contact
            {
                // Takes the initial of the pinyin before each Chinese token, e.g. "ZHANG 张 SAN 三"
                // gives "zs".
                for (int j = 0; j < len; j++)
                {
                    if (spellArray[j].matches("[\\u4E00-\\u9FA5]+"))
                    {
                        contactBriefSpell.append(spellArray[j - 1].substring(0, 1).toLowerCase(
                                Locale.getDefault()));
                    }
                }
                firstSpell = contactBriefSpell.toString();
                return firstSpell;
            }
        }
    }

    public static List<String> getPingYinList(String mSortkey, String contact)
    {
        if (null == mSortkey)
        {
            return null;
        }
        else if (isContainChinese(contact))
        {
            List<String> pinyinList = new ArrayList<String>();
            // The key is lowercased before splitting, which leaves Chinese tokens unchanged, so
            // "ZHANG 张 SAN 三" gives ["zhang", "san"].
            String[] pinyins = mSortkey.toLowerCase(Locale.getDefault()).split(" ");
            for (int i = 0, len = pinyins.length; i < len; i++)
            {
                if (pinyins[i].matches("[\\u4E00-\\u9FA5]+"))
                {
                    pinyinList.add(pinyins[i - 1]);
                }
            }
            return pinyinList;
        }
        else
        {
            return null;
        }
    }

    public static Boolean isContainLetterOrNumber(CharSequence input)
    {
        if (input == null || input.length() == 0)
        {
            return false;
        }
        else
        {
            boolean result = false;
            // Tests one character at a time and stops at the first ASCII letter or digit, so "张a"
            // is true and "张三" is false.
            for (int i = 0, len = input.length(); i < len; i++)
            {
                if (input.toString().substring(i, i + 1).matches("[0-9A-Za-z]+"))
                {
                    result = true;
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Maps each character to its keypad digit, e.g. "san" gives "726".
     */
    public static String getStringNum(String keyString)
    {
        StringBuilder sb = new StringBuilder();
        char[] comparasionkey = keyString.toCharArray();
        int keyStringLenth = keyString.length();
        for (int i = 0; i < keyStringLenth; i++)
        {
            sb.append(getOneNumByLtter(comparasionkey[i]));
        }
        return sb.toString();
    }

    public static Boolean isChineseCharater(CharSequence input)
    {
        // The whole input must lie in U+4E00 to U+9FA5, so an empty input or a mixed input such as
        // "张a" is false.
        Pattern pattern = Pattern.compile("[\\u4E00-\\u9FA5]+");
        return pattern.matcher(input).matches();
    }

    public static Boolean isContainChinese(CharSequence input)
    {
        if (input == null || input.length() == 0)
        {
            return false;
        }
        else
        {
            return input.toString().matches(".*[\\u4E00-\\u9FA5]+.*") ? true : false;
        }
    }

    /**
     * Converts each pinyin to its digit string in list order, e.g. ["zhang", "san"] gives
     * ["94264", "726"]; a null list gives null.
     */
    public static List<String> getPinYinListNum(List<String> pingYinList)
    {
        List<String> pinYinListNum = new ArrayList<String>();
        if (null == pingYinList)
        {
            pinYinListNum = null;
            return pinYinListNum;
        }
        else
        {
            int pingYinListLength = pingYinList.size();
            for (int i = 0; i < pingYinListLength; i++)
            {
                char[] reslut = new char[pingYinList.get(i).length()];
                char[] comparsionSource = pingYinList.get(i).toCharArray();
                for (int j = 0; j < pingYinList.get(i).length(); j++)
                {
                    reslut[j] = getOneNumByLtter(comparsionSource[j]);
                }
                pinYinListNum.add(new String(reslut));
            }
            return pinYinListNum;
        }
    }

    /**
     * Uses the letter groups of a phone keypad, with pqrs on 7 and wxyz on 9. Only lowercase
     * letters match, so uppercase letters, digits and other characters all become '0', while a
     * space stays a space.
     */
    private static char getOneNumByLtter(char chr)
    {
        char result;
        switch (chr)
        {
            case 'a':
            case 'b':
            case 'c':
            {
                result = '2';
                break;

            }
            case 'd':
            case 'e':
            case 'f':
            {
                result = '3';
                break;

            }

            case 'g':
            case 'h':
            case 'i':
            {
                result = '4';
                break;

            }
            case 'j':
            case 'k':
            case 'l':
            {
                result = '5';
                break;

            }
            case 'm':
            case 'n':
            case 'o':
            {
                result = '6';
                break;

            }
            case 'p':
            case 'q':
            case 'r':
            case 's':
            {
                result = '7';
                break;

            }

            case 't':
            case 'u':
            case 'v':
            {
                result = '8';
                break;
            }
            case 'w':
            case 'x':
            case 'y':
            case 'z':
            {
                result = '9';
                break;
            }
            case ' ':
            {
                result = ' ';
                break;
            }
            default:
            {
                result = '0';
                break;
            }
        }
        return result;
    }

}
