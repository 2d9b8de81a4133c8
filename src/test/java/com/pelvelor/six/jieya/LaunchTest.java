/*
 * Drives LauncherActivity against a local config server and checks what the config answer decides:
 * the next screen, the ad flags in AppConfig, the ad interval in AdTiming and the stored channel
 * values. reset restores the shared static settings before each test. launchWith replaces any
 * running server with one answering a single key, then launches through TestSupport. stopServer
 * shuts down the last server after each test. Each answer is wrapped as {key: answer}, so the key
 * must be the one the app looks up.
 */
package com.pelvelor.six.jieya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvelor.six.jieya.activity.LauncherActivity;
import com.pelvelor.six.jieya.activity.MainActivity;
import com.pelvelor.six.jieya.common.AdTiming;
import com.pelvelor.six.jieya.common.AppConfig;
import com.supter.dqhg.yasuo.R;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The current test's server, which launchWith replaces and stopServer shuts down.
     */
    private ConfigServer server;

    @Before
    public void reset() {
        // Statics persist between tests, so every test starts from ads on, vacation 0 and the
        // "yasuo" key.
        AppConfig.closeAd = false;
        AppConfig.vacation = 0;
        AppConfig.setConfigKey("yasuo");
        // 1234 is not a value the config yields, so the tests can tell whether a launch replaced
        // the interval.
        AdTiming.intervalMillis = 1234;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Launches with the server answering this config for the app's key; the next screen. */
    private Intent launchWith(String key, String answer) throws Exception {
        // Stopping the old server first keeps one server per test, and the new one repoints
        // rxhttp.baseUrl.
        stopServer();
        server = TestSupport.startConfigServer("{\"" + key + "\":" + answer + "}");
        return TestSupport.launch();
    }

    @Test
    public void launcherEndsOnMainScreenWithItsEntries() throws Exception {
        // closeAd 1 in the answer must switch AppConfig.closeAd on, so main opens without ads.
        Intent next = launchWith("yasuo", "{\"code\":200,\"closeAd\":1,\"obj\":{\"status\":\"0\",\"huawei\":\"1.1\"}}");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppConfig.closeAd);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(ViewIds.rvFileManage);
        // All five grid entries must be bound and laid out as children.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(5, grid.getChildCount());
        for (int id : new int[]{ViewIds.btnAllFile, ViewIds.btnZip, ViewIds.btnCompressVideo, ViewIds.btnCompressPic}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
    }

    @Test
    public void adsOnShowsTheSplashAdUntilItsTimeIsOver() throws Exception {
        // closeAd 0 with status "1" keeps ads on, so the launcher shows its splash ad before
        // moving on.
        server = TestSupport.startConfigServer("{\"yasuo\":{\"code\":200,\"closeAd\":0,\"obj\":{\"status\":\"1\"}}}");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        FrameLayout container = launcher.findViewById(R.id.splash_container);
        // Waits until the splash ad view has been added to the container.
        TestSupport.runUntil(() -> container.getChildCount() > 0);
        assertFalse(AppConfig.closeAd);
        assertEquals(1, container.getChildCount());
        // Nothing may have started while the ad shows. nextStarted then pumps the looper until the
        // ad's time ends and main starts.
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        Intent next = TestSupport.nextStarted(launcher);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void configDecidesAdModeAndInterval() throws Exception {
        // Two launches share static state. The first must set vacation 2 and a 300000 ms interval.
        // The second, with status "0" and a non-numeric interval value, must bring vacation back
        // to 0 while the interval stays 300000.
        launchWith("yasuo", "{\"code\":200,\"vacation\":1,\"obj\":{\"meizu\":\"2\",\"baidu\":\"5\"}}");
        assertEquals(2, AppConfig.vacation);
        assertEquals(300000, AdTiming.intervalMillis);
        launchWith("yasuo", "{\"code\":200,\"vacation\":1,\"obj\":{\"status\":\"0\",\"baidu\":\"x\"}}");
        assertEquals(0, AppConfig.vacation);
        assertEquals(300000, AdTiming.intervalMillis);
        assertFalse(AppConfig.closeAd);
    }

    @Test
    public void serverNotAnsweringIsTriedThreeTimesThenMainOpens() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        // Port 0 picks a free loopback port. Every request is counted and answered 503 with no
        // body.
        HttpServer unavailable = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        unavailable.createContext("/", exchange -> {
            tries.incrementAndGet();
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        unavailable.start();
        // Sets the base URL by hand, since no config server runs in this test.
        System.setProperty("rxhttp.baseUrl", "http://127.0.0.1:" + unavailable.getAddress().getPort() + "/m/");
        Intent next = TestSupport.launch();
        unavailable.stop(0);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Exactly three requests reach the server before the launcher gives up and opens main.
        assertEquals(3, tries.get());
    }

    @Test
    public void channelPathStoresTheStoreValues() throws Exception {
        // With key "1", the answer is wrapped under the package name instead, and the six store
        // values must be saved from obj.
        AppConfig.setConfigKey("1");
        launchWith("com.supter.dqhg.yasuo", "{\"code\":200,\"obj\":{\"appName\":\"A\",\"huawei\":\"h\",\"vivo\":\"v\","
                + "\"xiaomi\":\"x\",\"oppo\":\"o\",\"three\":\"t\"}}");
        // The values are joined into one string so a failure shows all six at once.
        assertEquals("A h v x o t", String.join(" ", AppConfig.getAppName(), AppConfig.getHuawei(), AppConfig.getVivo(),
                AppConfig.getXiaomi(), AppConfig.getOppo(), AppConfig.getThree()));
    }
}
