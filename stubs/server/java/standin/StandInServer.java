// Stand-in for the app's servers, in one process: its HTTP API (ApiHandler), the radio stream
// hosts (StreamHandler) and the station logo host (LogoHandler). It listens at the host and port
// of baseUrl in the app's settings file src/main/assets/appconfig.properties and answers from the
// catalogue files src/main/catalogue/*.tsv and the clips in target/stream-audio (made by the
// build). Paths are taken from the project directory: the working directory, or the system
// property standin.root.
// The media-art search's artwork host (ArtHandler) is here too.
//   Tests: StandInServer.start() ... StandInServer.stop().
//   By hand (after mvn test-compile): java -cp target/test-classes standin.StandInServer
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    static HttpServer server;
    static ExecutorService threads;

    private StandInServer() {
    }

    static Path root() {
        return Paths.get(System.getProperty("standin.root", "."));
    }

    static Properties settings() throws IOException {
        Properties p = new Properties();
        try (Reader in = Files.newBufferedReader(root().resolve("src/main/assets/appconfig.properties"), StandardCharsets.UTF_8)) {
            p.load(in);
        }
        return p;
    }

    /** Starts the servers (once; a second call while running does nothing). */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Properties settings = settings();
        URI base = URI.create(settings.getProperty("baseUrl"));
        Catalogue catalogue = new Catalogue(root().resolve("src/main/catalogue"));
        Clips clips = new Clips(root().resolve("target/stream-audio"));
        StreamHandler streams = new StreamHandler(catalogue, clips, settings.getProperty("baseUrl"));
        HttpServer s = null;
        // The port is the one the app's settings name; another test run on this machine may hold it
        // for a while, so wait for it (up to two minutes) rather than fail.
        // (Tries are counted: under Robolectric the clocks that the test's classes read are paused.)
        for (int tries = 0; s == null; tries++) {
            try {
                s = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 50);
            } catch (java.net.BindException e) {
                if (tries >= 480) {
                    throw e;
                }
                try {
                    Thread.sleep(250);
                } catch (InterruptedException ie) {
                    throw new IOException(ie);
                }
            }
        }
        s.createContext("/", new ApiHandler(catalogue, clips, new Events(), streams, settings));
        s.createContext("/stream/", streams);
        s.createContext("/playlist/", streams);
        s.createContext("/logo/", new LogoHandler(catalogue));
        s.createContext("/art/", new ArtHandler(clips));
        threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(threads);
        s.start();
        server = s;
    }

    /** Stops the servers and ends the streams being sent. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            threads.shutdownNow();
            server = null;
        }
    }

    /** The port the servers listen on (the port of baseUrl). */
    public static int port() throws IOException {
        return URI.create(settings().getProperty("baseUrl")).getPort();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in servers at " + settings().getProperty("baseUrl") + " (Ctrl-C stops)");
        Thread.currentThread().join();
    }
}
