package com.tencent.news.car;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.news.car.stub.CarApiServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** As a @ClassRule: the stand-in car data server, started for the test class and stopped after it. */
public class CarApiServerRule extends ExternalResource {

    private CarApiServer server;

    @Override
    protected void before() throws Throwable {
        server = new CarApiServer().start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public void pointPluginHere() {
        server.pointPluginHere();
    }

    public String getBaseUrl() {
        return server.getBaseUrl();
    }

    /**
     * Points the plug-in at a gate that holds each request until release() and then passes it to
     * the server, so its answer comes after those of requests sent later to the server itself.
     */
    public Held holdAnswers() throws IOException {
        Held held = new Held();
        held.gate.createContext("/", exchange -> {
            try (InputStream in = new URL(getBaseUrl() + exchange.getRequestURI()).openStream()) {
                held.release.await();
                byte[] body = in.readAllBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        held.gate.start();
        System.setProperty(CarApiServer.BASE_PROPERTY, "http://127.0.0.1:" + held.gate.getAddress().getPort());
        return held;
    }

    public static final class Held {
        final HttpServer gate = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final CountDownLatch release = new CountDownLatch(1);

        Held() throws IOException {
        }

        /** Lets the held answers go and runs the main looper once they have all come in. */
        public void release() throws InterruptedException {
            release.countDown();
            settle();
            gate.stop(0);
        }
    }

    /** Waits for the plug-in's requests under way and runs the main looper on their answers. */
    public static void settle() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("DLPluginHelper".equals(t.getName())) {
                t.join(5000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for 5 seconds at the most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
