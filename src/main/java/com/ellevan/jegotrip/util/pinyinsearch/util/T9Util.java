/*
 * Matches a typed key against text split into pinyin segments, using depth-first backtracking, and
 * records the matched characters of the original text in the unit's match-keyword buffer. search
 * tries each segment as a starting point and calls matchUnits. matchUnits consumes the key against
 * the current segment's base units, which are tried one after another, and recurses into the next
 * segment. When a branch fails, it restores both buffers before trying another way. toT9Digit is
 * independent of the search and maps a letter to its phone-keypad digit.
 */
package com.ellevan.jegotrip.util.pinyinsearch.util;

import com.ellevan.jegotrip.util.pinyinsearch.model.PinyinBaseUnit;
import com.ellevan.jegotrip.util.pinyinsearch.model.PinyinSearchUnit;
import com.ellevan.jegotrip.util.pinyinsearch.model.PinyinUnit;

import java.util.List;

public class T9Util
{
	/**
	 * 搜索T9拼音行列
	 * @param pinyinSearchUnit  搜索拼音段模型
	 * @param key				搜索关键字
	 * @return					是否有搜索结果
	 */
	public static boolean search(PinyinSearchUnit pinyinSearchUnit, String key)
	{
		if (pinyinSearchUnit == null 
				|| key == null
				|| pinyinSearchUnit.getBaseData() == null 
				|| pinyinSearchUnit.getMatchKeyword() == null)
		{
			return false;
		}
		
		// The buffer is cleared before the loop, so with zero segments the method returns false
		// and leaves the keyword empty.
		pinyinSearchUnit.getMatchKeyword().delete(0, pinyinSearchUnit.getMatchKeyword().length());
		
		int columnCount = pinyinSearchUnit.getPinyinUnits().size();
		StringBuffer remainKey = new StringBuffer();
		for (int i=0; i < columnCount; i++)
		{
			// Every start segment begins from the full key and an empty match, whatever an earlier
			// attempt left behind.
			pinyinSearchUnit.getMatchKeyword().delete(0, pinyinSearchUnit.getMatchKeyword().length());
			remainKey.delete(0, remainKey.length());
			remainKey.append(key);
			// Starting at each index lets a key match from a later segment, not only from the
			// first one.
			if (true == matchUnits(pinyinSearchUnit.getPinyinUnits(), i, 0, pinyinSearchUnit.getBaseData(), remainKey, pinyinSearchUnit.getMatchKeyword())) 
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 匹配行列
	 * @param unitList		 拼音段列表
	 * @param currentIndex	 当前拼音段位置
	 * @param currentCharIndex 当前拼音字符位置
	 * @param target 		 目标数据
	 * @param remainKey 	 剩余未匹配关键字
	 * @param contentKey	 已匹配关键字
	 * @return				 是否匹配成功
	 */
	private static boolean matchUnits(List<PinyinUnit> unitList, int currentIndex, int currentCharIndex, String target, StringBuffer remainKey, StringBuffer contentKey)
	{
		if (unitList == null || target == null || remainKey == null || contentKey == null)
		{
			return false;
		}
		String remainKeyString = remainKey.toString();

		// Running out of key means success, so an empty key matches as soon as there is at least
		// one segment, and the keyword stays empty.
		if (remainKeyString.length() <= 0) 
		{
			return true;
		}

		// Key characters are left but no segments remain, so this branch fails.
		if (currentIndex >= unitList.size())
		{
			return false;
		}
		PinyinUnit currentUnit = unitList.get(currentIndex);

		// Every base unit of this segment has been tried without success.
		if (currentCharIndex >= currentUnit.getPinyinBaseUnits().size()) 
		{
			return false;
		}
		PinyinBaseUnit currentCharUnit = currentUnit.getPinyinBaseUnits().get(currentCharIndex);
	
		//处理汉字(含多音字)情况
		if (currentUnit.isPinyin())
		{
			// First tries an initial-letter match: only the first character of the reading is
			// consumed, and one character of the text is recorded. For example, a key of "zg"
			// against readings "zhang" and "guo" consumes the 'z' here and the 'g' in the next
			// segment.
			if (remainKeyString.startsWith(String.valueOf(currentCharUnit.getValue().charAt(0))))
			{
				remainKey.delete(0, 1);
				contentKey.append(target.charAt(currentUnit.getStartPosition()));
				if (true == matchUnits(unitList, currentIndex + 1, 0, target, remainKey, contentKey)) 
				{
					return true;
				}
				// Undoes the initial-letter attempt so the key and buffer are unchanged for the
				// full-reading checks below.
				remainKey.insert(0, currentCharUnit.getValue().charAt(0));
				contentKey.deleteCharAt(contentKey.length() - 1);
			}
			// The remaining key is a prefix of this reading, for example "zha" against "zhang", so
			// the whole key is used up and the search ends here.
			if (true == currentCharUnit.getValue().startsWith(remainKeyString)) 
			{
				contentKey.append(target.charAt(currentUnit.getStartPosition()));
				remainKey.delete(0, remainKey.length());
				return true;
			}
			else if (true == remainKeyString.startsWith(currentCharUnit.getValue())) 
			{
				// The key starts with the whole reading, so that reading is consumed and matching
				// continues with the next segment.
				remainKey.delete(0, currentCharUnit.getValue().length());
				contentKey.append(target.charAt(currentUnit.getStartPosition()));
				if (true == matchUnits(unitList, currentIndex + 1, 0, target, remainKey, contentKey)) 
				{
					return true;
				}
				remainKey.insert(0, currentCharUnit.getValue());
				contentKey.deleteCharAt(contentKey.length() - 1);
			}
			else 
			{
				// This reading fits neither way, so the next base unit of the same segment is
				// tried.
				if (true == matchUnits(unitList, currentIndex, currentCharIndex + 1, target, remainKey, contentKey)) 
				{
					return true;
				}
			}
		} 
		else
		{

			// In a non-pinyin segment the value lines up with the text itself, so the same number
			// of characters is copied from startPosition. For example, value "abc" and key "ab"
			// append two text characters.
			if (true == currentCharUnit.getValue().startsWith(remainKeyString)) 
			{
				contentKey.append(target.substring(0 + currentUnit.getStartPosition(), 0 + currentUnit.getStartPosition() + remainKeyString.length()));
				remainKey.delete(0, remainKey.length());
				return true;
			}
			else if (true == remainKeyString.startsWith(currentCharUnit.getValue())) 
			{
				remainKey.delete(0, currentCharUnit.getValue().length());
				contentKey.append(target.substring(0 + currentUnit.getStartPosition(), 0 + currentUnit.getStartPosition() + currentCharUnit.getValue().length()));
				if (true == matchUnits(unitList, currentIndex + 1, 0, target, remainKey, contentKey)) 
				{
					return true;
				}
				remainKey.insert(0, currentCharUnit.getValue());
				contentKey.delete(contentKey.length() - currentCharUnit.getValue().length(), contentKey.length());
			}
			else 
			{
				// Only before anything has matched may a match begin inside such a segment. With
				// value "hello" and key "ll", indexOf gives 2, and two characters are taken from
				// startPosition+2.
				if (contentKey.length() <= 0)
				{
					if (true == currentCharUnit.getValue().contains(remainKeyString)) 
					{
						int pos = currentCharUnit.getValue().indexOf(remainKeyString);
						contentKey.append(target.substring(pos + currentUnit.getStartPosition(), pos + currentUnit.getStartPosition() + remainKeyString.length()));
						remainKey.delete(0, remainKey.length());
						return true;
					}
					else
					{
						int length = currentCharUnit.getValue().length();
						String subString;
						for (int i=0; i < length; i++)
						{
							// Tries each suffix of the value as the start of the key. With value
							// "hello" and key "lowo", i=3 gives "lo", which is consumed before
							// moving to the next segment.
							subString = currentCharUnit.getValue().substring(i);
							if (true == remainKeyString.startsWith(subString)) 
							{
								remainKey.delete(0, subString.length());
								contentKey.append(target.substring(i + currentUnit.getStartPosition(), i + currentUnit.getStartPosition() + subString.length()));
								if (true == matchUnits(unitList, currentIndex + 1, 0, target, remainKey, contentKey)) 
								{
									return true;
								}
								// Puts the consumed suffix back and removes its characters from
								// the match before trying a shorter suffix.
								remainKey.insert(0, currentCharUnit.getValue().substring(i));
								contentKey.delete(contentKey.length() - subString.length(), contentKey.length());
							}
						}
					}
					if (true == matchUnits(unitList, currentIndex, currentCharIndex + 1, target, remainKey, contentKey)) 
					{
						return true;
					}
				}
				else
				{
					// Once matching has begun, a non-pinyin segment has to match from its start,
					// so only the next base unit is tried.
					if (true == matchUnits(unitList, currentIndex, currentCharIndex + 1, target, remainKey, contentKey)) 
					{
						return true;
					}
				}
			}
		}

		return false;
	}
	
	/**
	 * Letters are matched regardless of case. Any other character is returned unchanged, for
	 * example 'K' gives '5' and '3' stays '3'.
	 */
	public static char toT9Digit(char c)
	{
		switch (c) 
		{
		case 'A':
		case 'B':
		case 'C':
		case 'a':
		case 'b':
		case 'c':
		{
			c = '2';
			break;
		}
		case 'D':
		case 'E':
		case 'F':
		case 'd':
		case 'e':
		case 'f':
		{
			c = '3';
			break;
		}
		case 'G':
		case 'H':
		case 'I':
		case 'g':
		case 'h':
		case 'i':
		{
			c = '4';
			break;
		}
		case 'J':
		case 'K':
		case 'L':
		case 'j':
		case 'k':
		case 'l':
		{
			c = '5';
			break;
		}
		case 'M':
		case 'N':
		case 'O':
		case 'm':
		case 'n':
		case 'o':
		{
			c = '6';
			break;
		}
		case 'P':
		case 'Q':
		case 'R':
		case 'S':
		case 'p':
		case 'q':
		case 'r':
		case 's':
		{
			c = '7';
			break;
		}
		case 'T':
		case 'U':
		case 'V':
		case 't':
		case 'u':
		case 'v':
		{
			c = '8';
			break;
		}
		case 'W':
		case 'X':
		case 'Y':
		case 'Z':
		case 'w':
		case 'x':
		case 'y':
		case 'z':
		{
			c = '9';
			break;
		}
		default:
			break;
		}
		return c;
	}
}
