/*
 * Turns mixed text into a separator-joined pinyin string, for example to get a sort or search key.
 * Each character is looked up in pinyin4j with a fixed output format. A flag remembers whether the
 * previous piece was plain text, so neighbouring non-Chinese characters stay glued together. Empty
 * text gives an empty string.
 */
package com;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class StringUtils {

    /**
     * Each Chinese character becomes its first pinyin reading, upper case and without tone, as a
     * piece of its own; each run of other characters stays as it is, as one piece. Pieces are
     * joined by separator, so "Hi 你好" with "," gives "Hi ,NI,HAO".
     */
    public static String toPinyin(String text, String separator) {
        // Upper case, no tone digits, and ü written as v, so "绿" comes out as "LV".
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder result = new StringBuilder();
        // True while the last appended piece was non-Chinese. The next non-Chinese character then
        // joins that piece with no separator.
        boolean inRun = false;
        try {
            for (char c : text.toCharArray()) {
                // pinyin4j gives null for characters it has no reading for, such as Latin letters,
                // digits and spaces. A character with several readings keeps only readings[0].
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                boolean chinese = readings != null && readings.length > 0;
                // Trace of "A你B" with ",": 'A' is appended bare, '你' gets ",NI", and 'B' follows a
                // Chinese piece so it gets ",B", which gives "A,NI,B".
                if (result.length() > 0 && (chinese || !inRun)) {
                    result.append(separator);
                }
                result.append(chinese ? readings[0] : String.valueOf(c));
                inRun = !chinese;
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The format fixed above is a valid combination, so the checked exception is rethrown
            // unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
        return result.toString();
    }
}
