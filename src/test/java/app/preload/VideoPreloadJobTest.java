/*
 * Runs the video preload worker against a loopback HTTP server, then inspects the media cache and
 * the poster database it fills. setUp serves the byte arrays in files by request path and answers
 * 404 for any other path; each test registers its files, calls preload, then reads the cache back
 * by URL. Two pieces of static state outlive a test, the worker's mCacheDataSource and the
 * DatabaseHolder instance, so tearDown clears one and releases the other.
 */
package app.preload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import androidx.media3.datasource.cache.SimpleCache;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import app.youtube.bridge.DatabaseHolder;
import com.ralronia.aegis.player.internal.cache.VideoPreloadWorker;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.CacheFactory;

@RunWith(RobolectricTestRunner.class)
public class VideoPreloadJobTest {
    /**
     * Tests fill this before calling preload; the server handler reads it while serving each
     * request.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * Handed to WorkerParameters as the worker's executor, and shut down in tearDown.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context context;
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which base reads back after start.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 means no body, so a missing path gets a bare 404; a found file is
            // sent with its exact length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // Every URL in the tests, and so every cache key, begins with base.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
        executor.shutdown();
        // The worker keeps its cache data source in a static field; clearing it stops one test's
        // cache reaching the next.
        VideoPreloadWorker.mCacheDataSource = null;
        if (DatabaseHolder.instance != null) {
            DatabaseHolder.instance.release();
        }
    }

    private static byte[] bytes(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            // Gives content that is not all one value: byte i is i * 31 cut to 8 bits, so i = 9
            // gives 279, stored as 23.
            data[i] = (byte) (i * 31);
        }
        return data;
    }

    /** Runs the preload worker as WorkManager does: built with its input data, then startWork(); answers its cache. */
    private SimpleCache preload(String path, String mimeType, String poster, long maxBytes, boolean succeeds) throws Exception {
        // maxBytes bounds how much of the video is cached. Map.of rejects null values, so
        // posterUrl, which callers pass as null, is added only after copying into a HashMap.
        Map<String, Object> input = new HashMap<>(Map.of("uri", base + path, "mimeType", mimeType, "albumTitle", "Album",
            "artistName", "Artist", "thumbnailPath", "Title", "cacheKey", "video-7", "maxBytes", maxBytes));
        input.put("posterUrl", poster);
        // startWork answers a future; the 10-second limit turns a hung download into a timeout
        // failure instead of a blocked test.
        Result done = new VideoPreloadWorker(context, new WorkerParameters(new Data(input), executor)).startWork().get(10, TimeUnit.SECONDS);
        assertTrue(succeeds ? done == Result.a() : done instanceof N2.l);
        // The cache is not returned by the worker; it is read from the static data source the
        // worker set.
        return VideoPreloadWorker.mCacheDataSource.cache;
    }

    private static byte[] read(SimpleCache cache, String key) throws Exception {
        try (InputStream in = cache.read(key)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void preloadCachesTheVideoAndItsPoster() throws Exception {
        byte[] video = bytes(50_000);
        byte[] poster = "poster-image".getBytes(StandardCharsets.UTF_8);
        files.put("/media/clip.mp4", video);
        files.put("/art/poster.jpg", poster);

        // 1 << 20 is 1,048,576 bytes, far above the 50,000-byte video, so the whole file is cached
        // under its URL.
        SimpleCache cache = preload("/media/clip.mp4", "video/mp4", base + "/art/poster.jpg", 1 << 20, true);
        assertArrayEquals(video, read(cache, base + "/media/clip.mp4"));

        // The poster is cached by a coroutine; its fetch reports back on the main looper.
        DatabaseHolder holder = DatabaseHolder.getInstance(context);
        // Poll for at most 10 seconds: each miss closes its cursor, idles the main looper so the
        // fetch's report can run, and sleeps 20 ms before querying again.
        long deadline = System.currentTimeMillis() + 10_000;
        Cursor row;
        while (!(row = holder.helper.getReadableDatabase().rawQuery(
                "SELECT videoId, posterUri, localPath, title, album, artist FROM pre_cache_album_art", null))
                .moveToFirst()) {
            row.close();
            assertTrue("poster row not written", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The poster lands under posters/ in the cache base directory and keeps the file name from
        // its URL.
        File file = new File(CacheFactory.getBaseDir(context), "posters/poster.jpg");
        // The row ties the poster to cacheKey and carries thumbnailPath, albumTitle and artistName
        // from the input as title, album and artist.
        assertEquals("video-7", row.getString(0));
        assertEquals(base + "/art/poster.jpg", row.getString(1));
        assertEquals(file.getAbsolutePath(), row.getString(2));
        assertEquals("Title", row.getString(3));
        assertEquals("Album", row.getString(4));
        assertEquals("Artist", row.getString(5));
        row.close();
        assertArrayEquals(poster, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void preloadStopsAfterMaxBytesKeepingThemCachedAndFailsOnAMissingVideo() throws Exception {
        files.put("/media/long.mp4", bytes(200_000));

        // A 20,000-byte limit on a 200,000-byte file: the worker still reports success.
        SimpleCache cache = preload("/media/long.mp4", "video/mp4", null, 20_000, true);
        String key = base + "/media/long.mp4";
        assertFalse(cache.isCached(key));
        long cached = cache.getCachedBytes(key);
        // The bound allows more than maxBytes to be cached, but never the whole file.
        assertTrue(cached >= 20_000 && cached < 200_000);
        // A 404 for the video makes the worker report failure and leaves that URL uncached.
        assertFalse(preload("/media/missing.mp4", "video/mp4", null, 20_000, false).isCached(base + "/media/missing.mp4"));
    }

    @Test
    public void dashPreloadCachesTheManifestAndTheUrlsItLists() throws Exception {
        String mpd = "<MPD><BaseURL>dash/</BaseURL><Period><AdaptationSet>"
            + "<Representation id=\"v\"><SegmentList><Initialization sourceURL=\"v/init.mp4\"/>"
            + "<SegmentURL media=\"v/1.m4s\"/><SegmentURL media=\"v/2.m4s\"/></SegmentList></Representation>"
            + "<Representation id=\"a\"><BaseURL>audio.mp4</BaseURL></Representation>"
            + "</AdaptationSet></Period></MPD>";
        files.put("/show/manifest.mpd", mpd.getBytes(StandardCharsets.UTF_8));
        // Each URL resolves against the manifest's directory /show/ plus the MPD-level BaseURL
        // dash/; the audio Representation's own BaseURL names its file directly.
        String[] listed = {"/show/dash/v/init.mp4", "/show/dash/v/1.m4s", "/show/dash/v/2.m4s", "/show/dash/audio.mp4"};
        for (int i = 0; i < listed.length; i++) {
            // Lengths 1000 to 1003 make each body differ from the others.
            files.put(listed[i], bytes(1000 + i));
        }

        // With the DASH mime type the test expects the manifest itself and each URL it lists to be
        // cached in full.
        SimpleCache cache = preload("/show/manifest.mpd", "application/dash+xml", "", 1 << 20, true);
        assertTrue(cache.isCached(base + "/show/manifest.mpd"));
        for (String path : listed) {
            assertArrayEquals(path, files.get(path), read(cache, base + path));
        }
    }
}
