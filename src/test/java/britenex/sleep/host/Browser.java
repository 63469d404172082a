package britenex.sleep.host;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The browser engine behind the app's WebViews in the start, which Robolectric's WebView lacks: it
 * fetches what each WebView was told to load, each time it was told, percent-encoded, with the
 * headers given and the WebView cookie store's cookies (which X5's CookieManager also uses without
 * its core), after the app's WebViewClient has seen the request in shouldInterceptRequest on a
 * thread of the browser's; tells the app's WebViewClient and WebChromeClient the page started and
 * finished, keeps the page's text and links for printing (with the cookie it went out with), and
 * follows a link as the page would: an href through shouldOverrideUrlLoading, else loads it; a
 * {@code javascript:window.NAME.method(args)} link calls the interface the app added under NAME on
 * a background thread. An X5 WebView without its core runs on a system WebView inside it, which
 * is the one handled here. Scripts do not run.
 */
final class Browser {
    private static final Pattern LINK = Pattern.compile("(?is)<a\\s[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>");
    private static final Pattern CALL = Pattern.compile("javascript:(?:window\\.)?(\\w+)\\.(\\w+)\\((.*)\\);?");
    private static final Pattern ARG = Pattern.compile("'([^']*)'|\"([^\"]*)\"|([^,\\s]+)");

    private final Map<WebView, Page> pages = new WeakHashMap<>();

    private static final class Page {
        final String url;
        final int loads;
        final int reloads;
        String title;
        String cookie;
        final List<String> lines = new ArrayList<>();
        final Map<String, String> links = new LinkedHashMap<>();

        Page(String url, int loads, int reloads) {
            this.url = url;
            this.loads = loads;
            this.reloads = reloads;
        }
    }

    /** Robolectric's WebView, counting its loadUrl calls as it counts reloads: each call loads the page anew. */
    @Implements(WebView.class)
    public static class Loads extends ShadowWebView {
        int loads;

        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            loads++;
            super.loadUrl(url, headers);
        }
    }

    /** Loads the page of each WebView told to load a URL or to reload since its last page; true if any was loaded. */
    boolean load(List<WebView> views) throws InterruptedException {
        boolean loaded = false;
        for (WebView view : views) {
            Loads shadow = Shadow.extract(view);
            String url = shadow.getLastLoadedUrl();
            Page page = pages.get(view);
            if (url == null || (page != null && page.loads == shadow.loads && page.reloads == shadow.getReloadInvocations())) continue;
            pages.put(view, page = new Page(url = encode(url), shadow.loads, shadow.getReloadInvocations()));
            WebViewClient client = shadow.getWebViewClient();
            WebChromeClient chrome = shadow.getWebChromeClient();
            Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
            if (client != null && url.startsWith("http")) intercept(view, client, url, headers);
            if (client != null) client.onPageStarted(view, url, null);
            if (url.startsWith("http")) fetch(page, headers);
            if (chrome != null) chrome.onProgressChanged(view, 100);
            if (chrome != null && page.title != null) chrome.onReceivedTitle(view, page.title);
            if (client != null) client.onPageFinished(view, url);
            loaded = true;
        }
        return loaded;
    }

    /** The client's shouldInterceptRequest for the page, on a thread of the browser's as a WebView calls it (it answers none here). */
    private static void intercept(WebView view, WebViewClient client, String url, Map<String, String> headers) throws InterruptedException {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return headers != null ? headers : new HashMap<>(); }
        };
        Thread thread = new Thread(() -> client.shouldInterceptRequest(view, request), "Chrome_IOThread");
        thread.start();
        thread.join(10000);
    }

    /** The URL as a WebView sends it: what a URL can't hold (non-ASCII, spaces, controls, quotes, angle brackets) percent-encoded as UTF-8. */
    private static String encode(String url) {
        StringBuilder encoded = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            if (b <= ' ' || b == 0x7f || "\"<>".indexOf(b) >= 0) encoded.append(String.format("%%%02X", b & 0xff));
            else encoded.append((char) b);
        }
        return encoded.toString();
    }

    private static void fetch(Page page, Map<String, String> headers) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(page.url).openConnection();
            Set<String> cookies = new LinkedHashSet<>();
            if (headers != null) headers.forEach((name, value) -> {
                if (name.equalsIgnoreCase("Cookie")) cookies.add(value);
                else connection.setRequestProperty(name, value);
            });
            cookies.add(CookieManager.getInstance().getCookie(page.url));
            cookies.remove(null);
            cookies.remove("");
            if (!cookies.isEmpty()) connection.setRequestProperty("Cookie", page.cookie = String.join("; ", cookies));
            String html = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            Matcher title = Pattern.compile("(?is)<title>(.*?)</title>").matcher(html);
            if (title.find()) page.title = text(title.group(1));
            for (Matcher link = LINK.matcher(html); link.find(); ) page.links.put(text(link.group(2)), text(link.group(1)));
            String body = html.replaceAll("(?is)<(head|script|style)\\b.*?</\\1>|<a\\s.*?</a>", "");
            for (String line : body.split("(?i)<(p|h\\d|br|div|li|tr)\\b[^>]*>|\n")) {
                if (!text(line).isEmpty()) page.lines.add(text(line));
            }
        } catch (Exception e) {
            page.lines.add("(" + e + ")");
        }
    }

    private static String text(String html) {
        return html.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
    }

    void print(WebView view, String indent) {
        Page page = pages.get(view);
        if (page == null) return;
        System.out.println(indent + "[web page] " + page.url + (page.cookie != null ? " (cookie sent: " + page.cookie + ")" : ""));
        for (String line : page.lines) System.out.println(indent + "  " + line);
        page.links.forEach((text, href) -> System.out.println(indent + "  [link] " + text + " -> " + href));
    }

    /** Follows the first link of these pages whose text holds name, as a tap on it would; false if there is none. */
    boolean follow(List<WebView> views, String name) throws Exception {
        for (WebView view : views) {
            Page page = pages.get(view);
            if (page == null) continue;
            for (Map.Entry<String, String> link : page.links.entrySet()) {
                if (!link.getKey().contains(name)) continue;
                Matcher call = CALL.matcher(link.getValue());
                if (call.matches()) {
                    call(view, call.group(1), call.group(2), call.group(3));
                } else {
                    String url = encode(new URL(new URL(page.url), link.getValue()).toString());
                    WebViewClient client = shadowOf(view).getWebViewClient();
                    if (client == null || !client.shouldOverrideUrlLoading(view, url)) view.loadUrl(url);
                }
                return true;
            }
        }
        return false;
    }

    /** The page's call of the app's interface, with the link's arguments, on the WebView's bridge thread. */
    private static void call(WebView view, String name, String method, String args) throws InterruptedException {
        Object bridge = shadowOf(view).getJavascriptInterface(name);
        List<String> values = new ArrayList<>();
        for (Matcher arg = ARG.matcher(args); arg.find(); ) {
            values.add(arg.group(1) != null ? arg.group(1) : arg.group(2) != null ? arg.group(2) : arg.group(3));
        }
        for (Method target : bridge == null ? new Method[0] : bridge.getClass().getMethods()) {
            if (!target.getName().equals(method) || target.getParameterCount() != values.size()
                    || !target.isAnnotationPresent(JavascriptInterface.class)) continue;
            Object[] params = new Object[values.size()];
            for (int i = 0; i < params.length; i++) params[i] = value(target.getParameterTypes()[i], values.get(i));
            Thread thread = new Thread(() -> {
                try {
                    target.invoke(bridge, params);
                } catch (Exception e) {
                    System.out.println("-- " + name + "." + method + " threw " + e.getCause());
                }
            }, "JavaBridge");
            thread.start();
            thread.join(10000);
            return;
        }
        System.out.println("-- the page's call " + name + "." + method + "(" + args + ") finds no such interface method");
    }

    private static Object value(Class<?> type, String text) {
        if (type == String.class) return text;
        if (type == boolean.class) return Boolean.parseBoolean(text);
        double number;
        try {
            number = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            number = 0;
        }
        return type == int.class ? (Object) (int) number : type == long.class ? (Object) (long) number : (Object) number;
    }
}
