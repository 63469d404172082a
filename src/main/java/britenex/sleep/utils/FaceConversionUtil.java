/*
 * Loads the emoji table once, from the lines FileUtil.readEmojiLines returns, and keeps it in a
 * single shared instance. addFaces then walks that table and lays an ImageSpan over every
 * occurrence of each token in a SpannableString. Both paths go through getEmojis, so the first
 * call's context decides which resources the drawable ids were resolved against.
 */
package britenex.sleep.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import britenex.sleep.entity.ChatEmoji;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji table (asset emoji.txt, lines "drawable_name,[token]") and the turning of tokens in a
 * text into the emoji images.
 */
public class FaceConversionUtil {

    private static FaceConversionUtil instance;
    private List<ChatEmoji> emojis;

    public static synchronized FaceConversionUtil getInstance() {
        if (instance == null) {
            instance = new FaceConversionUtil();
        }
        return instance;
    }

    public List<ChatEmoji> getEmojis(Context context) {
        if (emojis == null) {
            emojis = new ArrayList<>();
            List<String> lines = FileUtil.readEmojiLines(context);
            if (lines != null) {
                for (String line : lines) {
                    String[] parts = line.split(",");
                    // Lines without a comma are skipped, and fields after the second are ignored.
                    if (parts.length < 2) {
                        continue;
                    }
                    ChatEmoji emoji = new ChatEmoji();
                    // getIdentifier returns 0 when no drawable has that name. Such entries stay in
                    // the list, but addFaces skips them.
                    emoji.setId(context.getResources().getIdentifier(parts[0], "drawable", context.getPackageName()));
                    emoji.setCharacter(parts[1]);
                    emojis.add(emoji);
                }
            }
        }
        return emojis;
    }

    /** Puts the image of each emoji token found in text over that token. */
    public void addFaces(Context context, SpannableString text) {
        String s = text.toString();
        for (ChatEmoji emoji : getEmojis(context)) {
            if (emoji.getId() == 0) {
                continue;
            }
            // Each search restarts one char past the last match, so "[a][a]" with the token "[a]"
            // gets spans at 0..3 and 3..6.
            for (int i = s.indexOf(emoji.getCharacter()); i >= 0; i = s.indexOf(emoji.getCharacter(), i + 1)) {
                text.setSpan(new ImageSpan(context, emoji.getId()), i, i + emoji.getCharacter().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
