package apollo.uc.ui;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Pinyin of a Chinese character (pinyin4j), the character itself for any other.
 */
public class PinyinConverter {
    private static final PinyinConverter instance = new PinyinConverter();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinConverter() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static PinyinConverter getInstance() {
        return instance;
    }

    public String getPinyin(String text) {
        char ch = text.charAt(0);
        try {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            if (pinyins != null && pinyins.length > 0) {
                return pinyins[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }
}
