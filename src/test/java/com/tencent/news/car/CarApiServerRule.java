package com.tencent.news.car;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.news.car.stub.CarApiServer;

import org.junit.rules.ExternalResource;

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

    /** Runs the main looper until done holds, for 5 seconds at the most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
