package com.cynenix.yourapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import backend.StubBackend;

/** Shared by the tests: the stub backend on a copy of its data, and waiting on posted work. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the backend once per test JVM (a system property marks it, since each Robolectric
     * sandbox has its own copy of this class), serving a fresh copy of stubs/backend's data and key.
     */
    public static synchronized File backendData() throws Exception {
        String started = System.getProperty("stub.backend.data");
        if (started == null) {
            File root = Files.createTempDirectory("backend").toFile();
            Files.copy(new File("stubs/backend/server.p12").toPath(), new File(root, "server.p12").toPath());
            File data = new File(root, "data");
            Path from = new File("stubs/backend/data").toPath();
            try (Stream<Path> paths = Files.walk(from)) {
                for (Path p : (Iterable<Path>) paths::iterator) {
                    Path to = data.toPath().resolve(from.relativize(p).toString());
                    if (Files.isDirectory(p)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            StubBackend.start(data);
            System.setProperty("stub.backend.data", data.getPath());
            return data;
        }
        return new File(started);
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    static void write(File file, byte[] bytes) throws IOException {
        Files.write(file.toPath(), bytes);
    }
}
