/*
 * Parses HTML into styled text, using the API 24 legacy-mode overload or, below that, the
 * single-argument form, which behaves the same.
 */
package britenex.sleep.common;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HtmlStr {

    public static Spanned fromHtml(String htmlStr) {
        Spanned sp = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            sp = Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY);
        } else {
            sp = Html.fromHtml(htmlStr);
        }
        return sp;
    }
}
