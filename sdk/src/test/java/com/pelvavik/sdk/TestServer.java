package com.pelvavik.sdk;

import com.pelvavik.stub.StubServer;

import java.net.BindException;
import java.net.URI;

/**
 * Starts the back-end stand-in once, on the port of the pelvavik.api.base setting that the build
 * gives the tests.
 */
public class TestServer {

    private static StubServer server;

    public static synchronized void start() throws Exception {
        if (server == null) {
            try {
                server = new StubServer(URI.create(System.getProperty("pelvavik.api.base")).getPort());
            } catch (BindException alreadyServed) {
                // started by an earlier sandbox of this JVM
            }
        }
    }
}
