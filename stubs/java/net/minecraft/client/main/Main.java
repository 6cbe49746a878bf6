/* Stand-in for Minecraft's client main: starts the integrated server and the client, then reads typed commands that stand in for the game's commands and the player's input. */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Main {
    /**
     * The real client main reads launch options and opens the game window; this one ignores args
     * and reads typed commands from standard input until end of input or a line stop, printing
     * each result or the RuntimeException it threw.
     */
    public static void main(String[] args) throws IOException {
        start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            try {
                String output = run(line);
                if (!output.isEmpty()) {
                    System.out.println(output);
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        System.out.println("Stopping");
    }

    /** A new world: the client with its integrated server, and the data packs loaded. */
    public static Minecraft start() {
        Minecraft minecraft = new Minecraft();
        minecraft.getSingleplayerServer().reloadResources();
        return minecraft;
    }

    /** Runs one command and returns what it prints. */
    public static String run(String line) {
        String[] args = line.trim().split("\\s+");
        Minecraft minecraft = Minecraft.getInstance();
        MinecraftServer server = minecraft.getSingleplayerServer();
        Level level = server.overworld();
        switch (args[0]) {
            // Unlike the real setblock and fill, coordinates must be plain integers with no ~ or
            // ^, and the block is set in its default state.
            case "setblock" -> level.setBlock(pos(args, 1), block(args[4]));
            case "fill" -> {
                BlockPos from = pos(args, 1);
                BlockPos to = pos(args, 4);
                BlockState state = block(args[7]);
                for (int x = Math.min(from.x(), to.x()); x <= Math.max(from.x(), to.x()); x++) {
                    for (int y = Math.min(from.y(), to.y()); y <= Math.max(from.y(), to.y()); y++) {
                        for (int z = Math.min(from.z(), to.z()); z <= Math.max(from.z(), to.z()); z++) {
                            level.setBlock(new BlockPos(x, y, z), state);
                        }
                    }
                }
            }
            // Unlike the real tp, only whole-number coordinates parse; 1.5 throws
            // NumberFormatException, which main prints as an error.
            case "tp" -> server.getPlayer().setPos(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
            case "tick" -> {
                for (int i = Integer.parseInt(args[1]); i > 0; i--) {
                    server.tick();
                }
            }
            case "use" -> {
                if (level.getBlockEntity(pos(args, 1)) instanceof MenuProvider provider) {
                    server.getPlayer().openMenu(provider);
                }
            }
            // Always a single left click at whole-number GUI coordinates.
            case "click" -> screen(minecraft).mouseClicked(new MouseButtonEvent(Integer.parseInt(args[1]), Integer.parseInt(args[2]), 0), false);
            case "screen" -> {
                return String.join("\n", screen(minecraft).describeWidgets());
            }
            case "screenshot" -> screen(minecraft).screenshot(Path.of(args[1]));
            case "close" -> screen(minecraft).onClose();
            case "effects" -> {
                return server.getPlayer().getActiveEffects().stream().map(Object::toString).collect(Collectors.joining("\n"));
            }
            case "data" -> {
                BlockEntity blockEntity = level.getBlockEntity(pos(args, 1));
                return blockEntity == null ? "No block entity at " + pos(args, 1) : blockEntity.saveWithoutMetadata().toString();
            }
            case "reload" -> server.reloadResources();
            default -> {
                return "Unknown command: " + args[0];
            }
        }
        return "";
    }

    private static BlockPos pos(String[] args, int from) {
        return new BlockPos(Integer.parseInt(args[from]), Integer.parseInt(args[from + 1]), Integer.parseInt(args[from + 2]));
    }

    private static BlockState block(String id) {
        return BuiltInRegistries.BLOCK.get(ResourceKey.create(Registries.BLOCK, Identifier.parse(id)))
                .map(Holder::value).orElseThrow(() -> new IllegalArgumentException("Unknown block " + id)).defaultBlockState();
    }

    private static Screen screen(Minecraft minecraft) {
        if (minecraft.screen == null) {
            throw new IllegalStateException("No screen is open");
        }
        return minecraft.screen;
    }
}
