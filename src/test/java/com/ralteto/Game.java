/*
 * Runs Example in a child JVM on this test's class path and collects its output per input line.
 * The constructor wipes the game directory once, so plays on the same Game share the config
 * written by earlier plays, and config lets a test read or edit that file between plays.
 */
package com.ralteto;

import com.ralteto.example.Example;

import java.io.IOException;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Starts the example in its own JVM, as a user does, with a game directory under target/.
 */
final class Game {
    final Path dir;

    Game(String name) throws IOException {
        dir = Path.of("target", "games", name);
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                // Reverse order visits children before their parent directories, so each directory
                // is already empty when it is deleted.
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    /**
     * Element 0 is what the start prints, element i what the i-th line prints.
     */
    String[] play(String... lines) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), Example.class.getName(), dir.toString())
                .redirectErrorStream(true).start();
        // Closing the writer ends the child's standard input, which is what lets its read loop
        // finish.
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(String.join("\n", lines) + "\n");
        }
        // All output is read before waiting, so the child never stalls on a full pipe.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        // Splits on the echoed "> " lines; limit -1 keeps trailing empty pieces, so a last line
        // that prints nothing still gets its own empty element.
        String[] replies = out.split("(?m)^> .*\\R", -1);
        for (int i = 0; i < replies.length; i++) {
            replies[i] = replies[i].strip();
        }
        return replies;
    }

    String config() throws IOException {
        return Files.readString(dir.resolve("config/ralteto-common.toml"));
    }

    void config(String from, String to) throws IOException {
        if (!config().contains(from)) {
            // A missing target text throws instead of silently leaving the file unchanged.
            throw new IllegalStateException("config lacks " + from);
        }
        Files.writeString(dir.resolve("config/ralteto-common.toml"), config().replace(from, to));
    }
}
