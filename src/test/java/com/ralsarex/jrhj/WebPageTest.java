/*
 * Opens in-app web pages from the home banner and checks the login cookie, the single-sign-on
 * redirect and the page's JavaScript bridge. openBanner starts main, waits for the banner pages
 * loaded from the server, and taps the first one. webView then finds the page's web view by
 * walking the layout around the title bar. fetch requests a URL from the test server with only the
 * cookie it is given, putting the app's default cookie handler aside while it runs. The tests
 * drive the web chrome client by hand: progress reports, titles and prompt calls, which the bridge
 * uses to reach the app.
 */
package com.ralsarex.jrhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.jalriro.net.ext.JalriroNet;
import com.ralsarex.finance.activity.MainActivity;
import com.ralsarex.hjb.pub.webview.SynCookieWebActivity;

import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * In-app web pages get the login cookie; the page's JS bridge and its login page check.
 */
public class WebPageTest extends StandInTest {

    /**
     * The banner page's address, as the test server serves it; the app adds "?fromstate=app" when
     * it loads the page.
     */
    private static final String PAGE = "https://portal.example/activity/newcomer.html";

    /**
     * Kept after openBanner so the bridge test can check main's title once the web page closes.
     */
    private MainActivity main;

    /** Opens the first home banner's page, as a tap on it does. */
    private SynCookieWebActivity openBanner() {
        main = start(MainActivity.class, new Intent());
        ViewPager ad = (ViewPager) main.findViewById(R.id.ivp_ad);
        // The banners come from a server reply, so the pager has no pages until that reply is
        // handled.
        await(() -> ad.getAdapter() != null && ad.getAdapter().getCount() > 0);
        ad.getChildAt(0).performClick();
        // Opens the web activity with the exact intent that the banner tap started.
        return start(SynCookieWebActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static WebView webView(SynCookieWebActivity page) {
        // The web view is the first child of the view that follows the title bar in its parent, so
        // this breaks if that layout changes.
        return (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.layout_title).getParent())
                .getChildAt(1)).getChildAt(0);
    }

    /** What the stand-in answers the web view's request (with the given cookies only). */
    private static String fetch(String url, String cookie) throws Exception {
        CookieHandler appCookies = CookieHandler.getDefault();
        // Without the default handler, the connection sends only the cookie header set below, not
        // the app's stored cookies.
        CookieHandler.setDefault(null);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (cookie != null) {
                conn.setRequestProperty("Cookie", cookie);
            }
            return new String(JalriroNet.readAll(conn.getInputStream()), "UTF-8");
        } finally {
            // Puts the app's handler back even when the request throws.
            CookieHandler.setDefault(appCookies);
        }
    }

    @Test
    public void pageOpensThroughLoginWithTheSessionCookie() throws Exception {
        logIn("13900000331", "secret1");
        WebView web = webView(openBanner());
        String service = PAGE + "?fromstate=app";
        // When logged in, the web view first loads the login site with the page, as the app loads
        // it, URL-encoded as the service.
        String login = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://sso.example/portal/login?appId=YOUR_APP_ID&service="
                + URLEncoder.encode(service, "utf-8"), login);
        String cookie = CookieManager.getInstance().getCookie(login);
        // The session cookie must already be in the web view's cookie store for the login address.
        assertTrue(cookie, cookie.contains("STUBSESSION="));
        // 带着这个 cookie，登录站把页面送回 service 并附上票据
        assertTrue(fetch(login, cookie).contains("url=" + service + "&ticket=ST-"));
    }

    @Test
    public void loginPageTitleClosesTheExpiredPage() throws Exception {
        SynCookieWebActivity page = openBanner();
        WebView web = webView(page);
        // 未登录直接打开页面
        assertEquals(PAGE + "?fromstate=app", shadowOf(web).getLastLoadedUrl());
        String login = "https://sso.example/portal/login?appId=YOUR_APP_ID&service=" + URLEncoder.encode(PAGE, "utf-8");
        // Without a session the login site serves its login page, whose title the activity watches
        // for.
        assertTrue(fetch(login, null).contains("<title>统一认证平台</title>"));
        // Reporting that title as the page's title makes the activity warn that the session
        // expired and close.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "统一认证平台");
        assertTrue(ShadowToast.showedToast("会话过期，请重新登录或重新启动应用"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageScriptsCallTheAppThroughTheBridge() {
        logIn("13900000332", "secret1");
        SynCookieWebActivity page = openBanner();
        WebView web = webView(page);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onProgressChanged(web, 60);
        // At 60% progress the bridge script is injected with loadUrl, and it names the
        // showMyPossession method.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"showMyPossession\""));

        // 链接到别家或明文页面：不注入，也不应答
        JsPromptResult result = new JsPromptResult(r -> { });
        web.loadUrl("http://portal.example/activity/newcomer.html");
        // The new load reports progress again from a low value; for a plain-http page the last
        // loaded URL stays unchanged.
        chrome.onProgressChanged(web, 10);
        chrome.onProgressChanged(web, 60);
        assertEquals("http://portal.example/activity/newcomer.html", shadowOf(web).getLastLoadedUrl());
        // A prompt from another origin is not handled: it returns false and closes nothing.
        assertFalse(chrome.onJsPrompt(web, "https://elsewhere.test/", "{\"method\":\"showMyPossession\",\"args\":[]}",
                "", result));
        assertFalse(page.isFinishing());

        // window.linkage.share(...) 打开系统分享
        assertTrue(chrome.onJsPrompt(web, PAGE, "{\"method\":\"share\",\"args\":[\"\",\"新手福利\",\"注册送红包\",\""
                + PAGE + "\"]}", "", result));
        // A condition that is already true makes await idle the looper just once, so the posted
        // start runs.
        await(() -> true);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("新手福利\n注册送红包\n" + PAGE, send.getStringExtra(Intent.EXTRA_TEXT));

        // window.linkage.showMyPossession() 关掉网页，首页切到资产
        chrome.onJsPrompt(web, PAGE, "{\"method\":\"showMyPossession\",\"args\":[]}", "", result);
        // showMyPossession closes the web page and switches main to its assets tab, shown by its
        // title.
        await(() -> page.isFinishing());
        assertEquals("资产", ((TextView) main.findViewById(R.id.tv_title_name)).getText().toString());
    }
}
