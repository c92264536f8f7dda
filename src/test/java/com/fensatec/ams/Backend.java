package com.fensatec.ams;

import backend.BackendServer;

/**
 * Test helper: the replacement backend (stubs/server), one per test JVM. The app's statics (among
 * them ApiCalls.BASEURL, read once from the system property ams.baseurl) live as long as the JVM,
 * so every test shares this one server on a free port; call reset() per test.
 * <p>
 * The first call must come before the app's ApiCalls class loads (e.g. from a @BeforeClass), so
 * that BASEURL points at this server.
 */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    /** The shared server, started on a free port on the first call, with ams.baseurl set to it. */
    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException("The replacement backend did not start", e);
            }
            System.setProperty("ams.baseurl", server.url());
            System.setProperty("ams.directionsurl", server.url().replace("/api/", "/"));
        }
        return server;
    }

    /** The shared server, back to its seed. */
    public static BackendServer reset() {
        BackendServer s = server();
        try {
            s.reset();
        } catch (Exception e) {
            throw new IllegalStateException("The replacement backend could not reload its seed", e);
        }
        return s;
    }
}
