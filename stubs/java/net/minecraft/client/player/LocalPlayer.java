/* Stand-in for Minecraft's client player: closing its menu tells the server. */
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    private final MinecraftServer server;

    public LocalPlayer(Level level, GameProfile gameProfile, MinecraftServer server) {
        super(level, gameProfile);
        this.server = server;
    }

    @Override
    public void closeContainer() {
        // Calls the server player directly instead of sending a close-container packet.
        super.closeContainer();
        server.getPlayer().doCloseContainer();
    }
}
