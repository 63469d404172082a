/*
 * Turns bracketed emoji tokens in text into HTML image tags whose src is a drawable resource id.
 * dealExpression scans the text and asks findDrableId for each token. findDrableId fills a static
 * token-to-id map on first use and answers later lookups from it, so all instances share that map.
 */
package britenex.sleep.view;

import android.content.Context;

import britenex.sleep.utils.FileUtil;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionParser4Html {
    private static HashMap<String, Integer> mEmojiMap = new HashMap<String, Integer>();

    /**
     * Only tokens found at or after start are replaced, and text before start is kept. For
     * example, "a [x] b" with start 0 and id 7 for "[x]" becomes "a <img src="7"/> b", and every
     * copy of "[x]" past start is replaced. Tokens with id 0 stay as they are.
     */
    public String dealExpression(Context context, String content, int start) {
        if (content == null) return "";
        Pattern mPatten = Pattern.compile("\\[(\\S+?)\\]");
        Matcher matcher = mPatten.matcher(content);
        while (matcher.find()) {
            String filename = matcher.group();
            if (matcher.start() >= start) {
                int id = findDrableId(context, filename);
                if (id != 0) {
                    content = content.substring(0, start)
                            + content.substring(start).replace(filename, "<img src=\"" + id + "\"/>");
                }
            }
        }
        return content;
    }

    public int findDrableId(Context context, String filename) {
        if (mEmojiMap.size() > 0) {
            if (mEmojiMap.containsKey(filename)) {
                return mEmojiMap.get(filename);
            }
        } else {
            try {
                List<String> nameANdFilename = FileUtil.readEmojiLines(context);
                if (nameANdFilename != null) {
                    for (String cur : nameANdFilename) {
                        String[] list = cur.split(",");
                        int id = context.getResources().getIdentifier(list[0], "drawable", context.getPackageName());
                        mEmojiMap.put(list[1], id);
                    }
                    if (mEmojiMap.containsKey(filename)) {
                        return mEmojiMap.get(filename);
                    }
                }
            } catch (Exception ex) {
            }
        }
        return 0;
    }

}
