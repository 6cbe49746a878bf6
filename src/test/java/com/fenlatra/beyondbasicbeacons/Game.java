package com.fenlatra.beyondbasicbeacons;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;

/**
 * Test helper: a fresh world for each test, driven by the game's typed commands, with data pack
 * files written under datapacks/ in the working directory.
 */
public final class Game {
    private static final Path DATAPACKS = Path.of("datapacks");

    private Game() {}

    /** Removes every test data pack, then starts a new world that loads the packs. */
    public static void start() {
        try {
            if (Files.exists(DATAPACKS)) {
                try (Stream<Path> files = Files.walk(DATAPACKS)) {
                    files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Main.start();
    }

    public static String run(String... commands) {
        StringBuilder output = new StringBuilder();
        for (String command : commands) {
            output.append(Main.run(command)).append('\n');
        }
        return output.toString();
    }

    /** Writes data/beyondbasicbeacons/KIND/test.json of the test pack; reload reads it. */
    public static void dataFile(String kind, String json) {
        Path file = DATAPACKS.resolve("test/data/beyondbasicbeacons/" + kind + "/test.json");
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the test pack's beacon_settings file with these values, in the order of the Settings record. */
    public static void settingsFile(Object... values) {
        dataFile("beacon_settings", ("{\"min_range\":%d,\"max_range\":%d,\"min_amplifier\":%d,\"max_amplifier\":%d,"
                + "\"max_beacon_size\":%d,\"neighboring_beacon_check_range_xz\":%d,\"neighboring_beacon_check_range_y\":%d,"
                + "\"max_effects_per_beacon\":%d}").formatted(values));
    }

    /** A beacon at 1 61 1 on two complete layers of iron blocks: 34 points, 2 levels, after one update. */
    public static void poweredBeacon() {
        run("fill -1 59 -1 3 59 3 minecraft:iron_block", "fill 0 60 0 2 60 2 minecraft:iron_block",
                "setblock 1 61 1 minecraft:beacon", "tick 80");
    }
}
