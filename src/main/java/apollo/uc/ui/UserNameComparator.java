/*
 * Orders User objects by name, comparing names character by character through their pinyin
 * spellings. Only the part of each name before the first "/" counts. The first differing character
 * is decided by comparing its pinyin letters, then pinyin length. If that leaves a tie, overall
 * name length and then plain string order decide.
 */
package apollo.uc.ui;

import com.pelneto.mpush.sdk.domain.User;

import java.util.Comparator;

public class UserNameComparator implements Comparator {

	private PinyinConverter pinyinConverter;

	public UserNameComparator() {
		pinyinConverter = PinyinConverter.getInstance();
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareUsers((User) lhs, (User) rhs);
	}

	public int compareUsers(User user1, User user2) {
		int result = 0;
        // A null name on either user ranks the pair equal.
        if (user1.getUserName() == null || user2.getUserName() == null) {
			result = 0;
		} else {
            String name1 = user1.getUserName().split("/")[0];
            String name2 = user2.getUserName().split("/")[0];
            if (name1.equals(name2)) result = 0;
			else {
				int len1 = name1.length();
				int len2 = name2.length();
				int compareLen = len1 > len2 ? len2 : len1;
                search:
				for (int i = 0; i < compareLen; i++) {
					String ch1 = name1.substring(i, i + 1);
					String ch2 = name2.substring(i, i + 1);
					if (ch1.equals(ch2))
						continue;
					else {
						// Example: if the first differing characters have pinyin "li" and "liu",
						// the first two letters match, so the longer pinyin sorts after and the
						// result is -1.
						String s1 = pinyinConverter.getPinyin(ch1).toLowerCase();
						String s2 = pinyinConverter.getPinyin(ch2).toLowerCase();
						int l1 = s1.length();
						int l2 = s2.length();
						int cl = l1 > l2 ? l2 : l1;
						for (int j = 0; j < cl; j++) {
							if ((result = compareChars(s1.charAt(j), s2.charAt(j))) != 0) {
								break search;
							}
						}
						if (s1.length() != s2.length()) {
							result = s1.length() > s2.length() ? 1 : -1;
							break;
						}
					}
				}
				if (result == 0) {
					// Reached when no pinyin difference decided the order. A longer name sorts
					// after a shorter one.
					// Names of equal length fall back to their character codes.
					result = name1.length() != name2.length() ? (name1.length() > name2.length() ? 1 : -1)
							: name1.compareTo(name2);
				}
			}
		}
		return result;
	}

	private int compareChars(char ch1, char ch2) {
		// The char difference keeps its sign, so the lower-cased pinyin letters order
		// alphabetically.
		return ((int) (ch1 - ch2));
	}
}
