/*
 * Stand-in for the game's image host (GameConfig.downUrl), a server that can't be had here: it
 * serves the image pack cateImageUpload.zip over HTTP on 127.0.0.1, built from the placeholder
 * images in the cateImageUpload folder beside this file, with the md5 list AndDownload checks.
 */
package com.zenvonia.answer.imagehost;

import com.sun.net.httpserver.HttpServer;
import com.zenvonia.answer.GameConfig;
import com.zenvonia.answer.util.testMD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ImageHost {
    /** The images, found from the repository root, where the README's start runs. */
    private static final File IMAGES = new File("stubs/com/zenvonia/answer/imagehost/" + GameConfig.imageZipName);

    /** Starts serving the pack at a free port of 127.0.0.1; the caller stops the server. */
    public static HttpServer start() throws IOException {
        String folder = GameConfig.imageZipName + "/";
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        StringBuilder md5 = new StringBuilder();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (File image : IMAGES.listFiles()) {
                out.putNextEntry(new ZipEntry(folder + image.getName()));
                out.write(Files.readAllBytes(image.toPath()));
                md5.append(folder).append(image.getName()).append('\t').append(testMD5.getMd5ByFile(image)).append('\n');
            }
            out.putNextEntry(new ZipEntry(folder + "md5.txt"));
            out.write(md5.toString().getBytes());
        }
        byte[] body = zip.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/" + GameConfig.imageZipName + ".zip", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
