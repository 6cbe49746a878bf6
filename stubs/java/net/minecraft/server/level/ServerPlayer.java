/* Stand-in for Minecraft's server player: opens menus and sends their screens to the client. */
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerPlayer extends Player {
    private static final Logger LOG = LoggerFactory.getLogger("ServerPlayer");
    public final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, Level level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.server = server;
    }

    /** Opens the provider's menu here and its screen on the client; a null menu opens nothing. */
    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != null) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        LOG.info("Opened menu {} #{} for {}", menu.getClass().getSimpleName(), menu.containerId, getGameProfile().name());
        RegistryFriendlyByteBuf openingData = new RegistryFriendlyByteBuf(new byte[0]);
        if (provider instanceof ExtendedMenuProvider<?> extended && menu.getType() instanceof ExtendedMenuType<?, ?> type) {
            type.writeOpeningData(openingData, extended.getScreenOpeningData(this));
        }
        // Hands the menu straight to the client in this process, where Minecraft sends an
        // open-screen packet.
        Minecraft.getInstance().openMenuScreen(menu.getType(), menu.containerId, provider.getDisplayName(), openingData.toByteArray());
        return OptionalInt.of(menu.containerId);
    }

    @Override
    public void tick() {
        super.tick();
        if (containerMenu != null && !containerMenu.stillValid(this)) {
            closeContainer();
        }
    }

    /** Closes the menu on both sides. */
    @Override
    public void closeContainer() {
        doCloseContainer();
        Minecraft.getInstance().clientSideCloseContainer();
    }

    public void doCloseContainer() {
        super.closeContainer();
    }
}
