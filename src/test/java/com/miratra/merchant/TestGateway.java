package com.miratra.merchant;

import android.content.Context;
import android.os.Looper;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import gateway.GatewayServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the stand-in gateway (stubs/gateway) in-process, a stored session, and waiting
 * for answers that arrive from OkHttp threads.
 */
public class TestGateway {

    public static final String DATA_FILE = "stubs/gateway/gateway-data.json";

    /**
     * Starts the stand-in gateway once per JVM on a free loopback port and points the app at it
     * (system property gateway.url); every call reloads the data file, so each test starts from
     * the file's data.
     */
    public static void start() {
        try {
            // ButterKnife's click guard is static and is re-armed by a main-looper task that
            // Robolectric may drop between tests; arm it again.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // The default event bus is static: detail screens that earlier tests never destroyed
            // are still registered on it. Each test starts with a new one.
            java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            System.setProperty("gateway.url", "http://127.0.0.1:" + GatewayServer.start(0, DATA_FILE));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Stores the session of the admin (OP0001, 张三) or the cashier (OP0002, 李四) as LoginActivity does. */
    public static void login(boolean admin) {
        String operatorCode = admin ? "OP0001" : "OP0002";
        RuntimeEnvironment.getApplication().getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE).edit()
                .putString("operatorCode", operatorCode)
                .putString("merchatcode", "100000000001")
                .putString("merchantName", "演示商户")
                .putBoolean("isAdmin", admin)
                .putString("token", GatewayServer.tokenOf(operatorCode))
                .putBoolean("islogin", true)
                .commit();
    }

    /**
     * Points the app at a gateway that answers every request with this body (status 200), or, for
     * null, at a closed loopback port, so that every request fails on the network.
     */
    public static void answer(String body) {
        try {
            int port;
            if (body == null) {
                java.net.ServerSocket closed = new java.net.ServerSocket(0);
                port = closed.getLocalPort();
                closed.close();
            } else {
                com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                        new java.net.InetSocketAddress("127.0.0.1", 0), 0);
                final byte[] bytes = body.getBytes("UTF-8");
                server.createContext("/", exchange -> {
                    exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
                    exchange.getResponseBody().write(bytes);
                    exchange.close();
                });
                server.start();
                port = server.getAddress().getPort();
            }
            System.setProperty("gateway.url", "http://127.0.0.1:" + port);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper's due tasks and sleeps until cond is true; fails after 10 s. */
    public static void waitFor(String what, Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10000;
        Exception last = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(cond.call())) {
                    return;
                }
                last = null;
            } catch (Exception e) {
                last = e;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        Assert.fail("timed out waiting for " + what + (last != null ? ": " + last : ""));
    }
}
