// Stand-in scaffolding for the local servers that replace unreachable services: a JDK HTTP server on 127.0.0.1
// that stops itself after a time without requests.
package localserver;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class IdleHttpServer {
    private final HttpServer server;
    private volatile int idleTicks;
    private volatile boolean stopped;

    /** Serves {@code handler} under {@code context} on an ephemeral port until idleMs pass without a request. */
    public IdleHttpServer(String name, int threads, String context, HttpHandler handler, long idleMs) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(threads, r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext(context, exchange -> {
            idleTicks = 0;
            handler.handle(exchange);
        });
        server.start();
        Thread watchdog = new Thread(() -> {
            // Counted in 100 ms sleeps, so a test's virtual clock does not stop it early.
            while (!stopped && idleTicks++ < idleMs / 100) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
            stop();
        }, name + "-idle");
        watchdog.setDaemon(true);
        watchdog.start();
    }

    /** The base address, e.g. http://127.0.0.1:34567. */
    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (!stopped) {
            stopped = true;
            server.stop(0);
            ((ExecutorService) server.getExecutor()).shutdownNow();
        }
    }
}
