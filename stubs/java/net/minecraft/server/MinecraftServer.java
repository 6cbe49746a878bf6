/* Stand-in for Minecraft's integrated server: one level, one player, the data packs and the game tick. */
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Level level;
    private final ServerPlayer player;

    public MinecraftServer(Level level, GameProfile profile) {
        this.level = level;
        this.player = new ServerPlayer(this, level, profile);
    }

    public Level overworld() {
        return level;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public void execute(Runnable task) {
        // Runs the task at once on the calling thread; Minecraft queues it unless called from the
        // server thread.
        task.run();
    }

    public void tick() {
        level.tick();
    }

    /** Reloads every mod's own data/ and each folder under datapacks/ in the working directory. */
    public void reloadResources() {
        List<Path> packs = new ArrayList<>(FabricLoader.getInstance().getModRoots());
        Path datapacks = Path.of("datapacks");
        if (Files.isDirectory(datapacks)) {
            try (Stream<Path> folders = Files.list(datapacks)) {
                folders.filter(Files::isDirectory).sorted().forEach(packs::add);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        ResourceManagerHelper.get(PackType.SERVER_DATA).reload(new ResourceManager(packs));
    }
}
