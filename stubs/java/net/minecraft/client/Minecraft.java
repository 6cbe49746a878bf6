/* Stand-in for Minecraft's client: the client level and player, the open screen, and the integrated server beside them. */
package net.minecraft.client;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Minecraft {
    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 270;
    private static final Logger LOG = LoggerFactory.getLogger("Minecraft");
    private static @Nullable Minecraft instance;

    public final Font font = new Font();
    public final Level level = new Level(null);
    public final LocalPlayer player;
    public @Nullable Screen screen;
    private final MinecraftServer singleplayerServer;

    public Minecraft() {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player");
        this.singleplayerServer = new MinecraftServer(new Level(level), profile);
        this.player = new LocalPlayer(level, profile, singleplayerServer);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    /**
     * Runs the task at once on the calling thread, where the game's client queues tasks from other
     * threads for its main thread.
     */
    public void execute(Runnable task) {
        task.run();
    }

    /**
     * The old screen's removed is never called, unlike in the game's client.
     */
    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) {
            LOG.info("Opened screen {}", screen.getClass().getSimpleName());
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** The client's side of the server opening a menu. */
    public void openMenuScreen(@Nullable MenuType<?> type, int containerId, Component title, byte[] openingData) {
        MenuScreens.create(type, this, containerId, title, new RegistryFriendlyByteBuf(openingData));
    }

    /** The client's side of the server closing the menu. */
    public void clientSideCloseContainer() {
        player.containerMenu = null;
        setScreen(null);
    }
}
