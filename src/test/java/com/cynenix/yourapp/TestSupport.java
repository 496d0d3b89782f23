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
    private static StubBackend backend;
    private static File data;

    private TestSupport() {
    }

    /** Starts the backend once per test JVM, serving a fresh copy of stubs/backend/data. */
    public static synchronized File backendData() throws Exception {
        if (backend == null) {
            data = Files.createTempDirectory("backend").toFile();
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
            backend = StubBackend.start(data);
        }
        return data;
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
