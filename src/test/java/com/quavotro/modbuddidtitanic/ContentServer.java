package com.quavotro.modbuddidtitanic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavotro.modbuddidtitanic.api.Api;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Serves the sample content of stubs/content on loopback, at the port its JSON names, and runs
 * the main looper while the app's requests are answered.
 */
public final class ContentServer {
    /**
     * Host and port must stay equal to the address bound in start.
     */
    public static final String BASE = "http://127.0.0.1:8088/";

    /** Starts the server once for the whole JVM and points the app's setting at it. */
    public static void start() throws IOException {
        // Set before binding, so every test class points the app here even when an earlier class
        // already started the server.
        Api.URL_U = BASE + "titanic.json";
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8088), 0);
            server.createContext("/", exchange -> {
                // Relative to the working directory the tests run in.
                Path file = Paths.get("stubs/content", exchange.getRequestURI().getPath());
                byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) exchange.getResponseBody().write(body);
                exchange.close();
            });
            // a download that breaks off after its first part
            server.createContext("/putus.zip", exchange -> {
                // Announces 20000 bytes but sends 10000, so a client that counts to the announced
                // length sees the download end short.
                exchange.sendResponseHeaders(200, 20000);
                exchange.getResponseBody().write(new byte[10000]);
                exchange.close();
            });
            server.start();
        } catch (BindException alreadyServing) {
            // started by an earlier test class
        }
    }

    /**
     * Runs the main looper in 20 ms steps, sleeping 10 ms between them so background threads get
     * on; gives up after 1000 rounds, at least 10 seconds.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 1000) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
