package com.vd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vd.dto.LiveObjects;
import com.vd.pocketenglishdictionary.SearchByWord;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

/** Test helpers: a small HTTP server on 127.0.0.1, waiting for background work, the app's state. */
public class AppTestSupport {

    /** How often each path was asked for. */
    public static final Map<String, Integer> requests = new ConcurrentHashMap<>();

    /** Paths whose first request hangs for 20 s, as on a stalled network; later ones are answered. */
    public static final Set<String> stalled = ConcurrentHashMap.newKeySet();

    public static final String ADS_JSON = "{\"big\":[{\"h\":\"Big One\",\"u\":\"com.example.one\",\"m\":2},"
            + "{\"h\":\"Self\",\"u\":\"com.vd.chemistrydictionary\",\"m\":1}],"
            + "\"small\":[{\"h\":\"Small One\",\"u\":\"\",\"m\":1},"
            + "{\"h\":\"Small Two\",\"u\":\"https://play.google.com/store/apps/details?id=com.example.two\",\"m\":1}],"
            + "\"multi\":{\"1\":[],\"2\":[],\"3\":[]}}";

    /** Serves each path's body; any other path answers 404. Returns the base URL. */
    public static String serve(Map<String, byte[]> bodies) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (requests.merge(path, 1, Integer::sum) == 1 && stalled.contains(path)) LockSupport.parkNanos(20_000_000_000L);
            byte[] body = bodies.get(path);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds, while background tasks go on. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("condition not reached in 10 s");
    }

    /** The hits that the analytics Tracker wrote to the log. */
    public static List<String> hits() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) hits.add(item.msg);
        return hits;
    }

    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Static state lives as long as the test run: each test starts from a fresh app's. */
    public static void reset() {
        LiveObjects.currWordData = null;
        LiveObjects.notificationObj = null;
        LiveObjects.savedWords = new ArrayList<>();
        LiveObjects.nextPrevClick = 0;
        LiveObjects.noMeaningsSeen = 0;
        SearchByWord.mInterstitialAd = null;
        requests.clear();
        stalled.clear();
    }
}
