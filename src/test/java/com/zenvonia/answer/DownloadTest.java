/*
 * Tests the download of the image pack. A local HTTP server serves a zip with one image and an md5
 * list, and the harness points downUrl at it before the game starts. With a matching md5 the game
 * unpacks the pack and adds its categories, and a later start on the same profile still has them.
 * A wrong md5 or a 404 ends in the failure callback and leaves the built-in categories. After each
 * test the server is stopped and the unpacked and zip directories are deleted.
 */
package com.zenvonia.answer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.sun.net.httpserver.HttpServer;
import com.zenvonia.answer.bean.CateBean;
import com.zenvonia.answer.util.AssetsUtil;
import com.zenvonia.answer.util.Model;
import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DownloadTest {
    /**
     * The image entry's bytes; the tests check only their md5 and their length.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private final GameHarness harness = new GameHarness();
    private HttpServer server;
    private GameHarness again;

    @After
    public void tearDown() {
        harness.dispose();
        if (again != null) {
            again.dispose();
        }
        // serve assigns server, and every test calls it, so it is set here.
        server.stop(0);
        Gdx.files.local(GameConfig.toImagUrl).deleteDirectory();
        Gdx.files.local(GameConfig.zipUrl).deleteDirectory();
    }

    /** Serves the image pack, with the md5 list giving md5 for its one image, at 127.0.0.1. */
    private void serve(String md5, int status) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // Entries sit under cateImageUpload/, and md5.txt gives each path, a tab and its md5
            // in hex.
            out.putNextEntry(new ZipEntry("cateImageUpload/11001.webp"));
            out.write(IMAGE);
            out.putNextEntry(new ZipEntry("cateImageUpload/md5.txt"));
            out.write(("cateImageUpload/11001.webp\t" + md5 + "\n").getBytes());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the pack's path gets the zip; any other path gets an empty body with the same
            // status.
            byte[] body = exchange.getRequestURI().getPath().equals("/cateImageUpload.zip") ? zip.toByteArray() : new byte[0];
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // start copies downUrl into GameConfig, so serve must run before harness.start.
        harness.downUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private boolean hasCategory(String name) {
        for (CateBean bean : AssetsUtil.cateArrayList) {
            if (bean.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theImagePackIsDownloadedCheckedAndAddsItsCategories() throws Exception {
        StringBuilder md5 = new StringBuilder();
        // The md5 of IMAGE as lower-case hex, two digits a byte, in the form the list uses.
        for (byte b : MessageDigest.getInstance("MD5").digest(IMAGE)) {
            md5.append(String.format("%02x", b));
        }
        serve(md5.toString(), 200);
        harness.start();
        assertFalse(hasCategory("Landmarks"));
        // The download runs off the test thread; until's real-time sleep gives it time.
        harness.until(() -> Model.isLoadOthersImage && hasCategory("Landmarks"), 60);
        FileHandle image = Gdx.files.local(GameConfig.toImagUrl + GameConfig.imageZipName + "/11001.webp");
        // The unpacked image has the same 7 bytes as IMAGE.
        assertEquals(IMAGE.length, image.length());
        // The next start keeps the downloaded categories, from the saved profile alone.
        harness.game.pause();   // as the window closes
        harness.app.exit();
        Model.isLoadOthersImage = false;   // as in a new process
        // The new harness keeps the default downUrl on port 9, which refuses connections, so no
        // second download can add the category.
        again = new GameHarness(harness.prefsDir).start();
        assertTrue(hasCategory("Landmarks"));
    }

    @Test
    public void aPackThatFailsItsCheckOrIsMissingReportsAFailure() throws Exception {
        // 32 hex digits that do not match IMAGE's md5.
        serve("0123456789abcdef0123456789abcdef", 200);
        harness.start();
        // md5.txt on disk means the zip was fetched and unpacked; 30 more frames let the check
        // end.
        harness.until(() -> Gdx.files.local(GameConfig.toImagUrl + GameConfig.imageZipName + "/md5.txt").exists(), 60);
        harness.frames(30);
        assertFalse(Model.isLoadOthersImage);
        boolean[] failed = {false, false};
        // Called directly with a success and a failure callback; each element of failed records
        // one attempt's failure.
        harness.game.downloadListener.downloadOneFile(harness.downUrl, GameConfig.imageZipName, GameConfig.zipUrl,
                () -> Model.isLoadOthersImage = true, () -> failed[0] = true);
        harness.until(() -> failed[0], 30);
        server.stop(0);
        // A new server on a new port answers 404 with an empty body; serve also updates
        // harness.downUrl, which is passed again.
        serve("", 404);
        harness.game.downloadListener.downloadOneFile(harness.downUrl, GameConfig.imageZipName, GameConfig.zipUrl,
                () -> Model.isLoadOthersImage = true, () -> failed[1] = true);
        harness.until(() -> failed[1], 30);
        assertFalse(Model.isLoadOthersImage);
        // The built-in Animals category is still there after both failures.
        assertTrue(hasCategory("Animals"));
    }
}
