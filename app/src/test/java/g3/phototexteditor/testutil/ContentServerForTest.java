/*
 * Gets an HTTP content server listening on PORT for the tests. ensureRunning keeps using anything
 * that already accepts connections there; otherwise it finds stubs/server above the working
 * directory, compiles ContentServer.java with the JDK compiler, loads it in a new class loader and
 * calls its static start. The started server is kept in a static field so that stop can shut it
 * down by reflection. await lets a test wait for a listener's answer while the Robolectric main
 * looper runs.
 */
package g3.phototexteditor.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.concurrent.atomic.AtomicReference;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Makes sure the content server stand-in (stubs/server/ContentServer.java) answers on the port of
 * the app's content_server setting: uses a running one, else compiles it and starts it in this JVM.
 */
public final class ContentServerForTest {
    public static final int PORT = 8765;
    /**
     * Holds only what this class started. A server that was found already listening is never
     * stored, so stop leaves it running. stop calls HttpServer.stop on this object, so start must
     * return an HttpServer.
     */
    private static Object server;

    private ContentServerForTest() {
    }

    /**
     * It is synchronized so that two callers can't both compile and start a server on the same
     * port.
     */
    public static synchronized void ensureRunning() throws Exception {
        if (server != null || answers()) {
            return;
        }
        File dir = findServerDir();
        File classes = new File(dir, "target");
        classes.mkdirs();
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        File source = new File(dir, "ContentServer.java");
        if (compiler.run(null, null, null, "-d", classes.getPath(), source.getPath()) != 0) {
            throw new IllegalStateException("cannot compile " + source);
        }
        // The loader's parent is the system class loader, not the test's own loader, so the server
        // class is loaded apart from the test's classes.
        URLClassLoader loader = new URLClassLoader(new URL[]{classes.toURI().toURL()}, ClassLoader.getSystemClassLoader());
        Method start = loader.loadClass("ContentServer").getMethod("start", int.class, File.class);
        server = start.invoke(null, PORT, new File(dir, "files"));
    }

    /** Runs the main looper until a listener has set the answer (at most 10 s); gives the answer. */
    public static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Each round runs the main looper's queued work, then sleeps 10 ms so background threads
        // can go on. After 10 s the answer comes back null.
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }

    public static synchronized void stop() throws Exception {
        if (server != null) {
            Class.forName("com.sun.net.httpserver.HttpServer").getMethod("stop", int.class).invoke(server, 0);
            server = null;
        }
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", PORT), 300);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Walks from user.dir up to the root, looking for a folder that holds the source file. For
     * example, from repo/app it checks repo/app/stubs/server and then repo/stubs/server.
     */
    private static File findServerDir() {
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File candidate = new File(d, "stubs/server");
            if (new File(candidate, "ContentServer.java").isFile()) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/server not found above " + System.getProperty("user.dir"));
    }
}
