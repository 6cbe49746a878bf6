/*
 * The menu behind the custom beacon screen: it holds the beacon settings, the allowed effects and
 * a level access pointing at the beacon. There are two paths in. The client gets its data from the
 * open-screen packet, while the server reads the settings and the effect filter at the moment the
 * menu opens. Both paths go through the private constructor, which turns the effect id strings
 * into registry holders once per menu. The screen can reach the beacon's extra state through
 * getBeaconAccess, and stillValid closes the menu once the beacon is gone.
 */
package com.fenlatra.beyondbasicbeacons.menu;

import com.fenlatra.beyondbasicbeacons.access.NeighboringBeaconAccess;
import com.fenlatra.beyondbasicbeacons.data.BeaconEffectFilterManager;
import com.fenlatra.beyondbasicbeacons.data.BeaconSettingsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class BeaconMenu extends AbstractContainerMenu {
    public static String IDENTIFIER = "bbb_beacon_menu";

    private final Container container = new SimpleContainer(1) {
        @Override
        public boolean canPlaceItem(int index, ItemStack itemStack) {
            // Only items tagged as beacon payment may go into the single slot.
            return itemStack.is(ItemTags.BEACON_PAYMENT_ITEMS);
        }
    };

    private final ContainerLevelAccess access;
    private final BeaconSettingsManager.Settings settings;
    private final List<Holder.Reference<MobEffect>> allowedEffects;

    /** Client-side constructor called by the extended menu type. */
    public BeaconMenu(int containerId, Inventory inventory, BeaconMenuData data) {
        // The level access is built from the player's own level and the position sent by the
        // server, so on the client stillValid and getBeaconAccess look at the same beacon the
        // server opened.
        this(containerId, inventory,
                ContainerLevelAccess.create(inventory.player.level(), data.pos()),
                data.settings(),
                data.allowedEffects()); // Effect ids from the menu data are resolved to holders in the private constructor.
    }

    /** Server-side constructor called from the beacon block entity. */
    public BeaconMenu(int containerId, Container container, ContainerLevelAccess access) {
        // These are read from the same managers the Fabric mixin uses for the packet data, so the
        // client and server menus start out with matching settings and effect lists.
        this(containerId, container, access, BeaconSettingsManager.getSettings(), BeaconEffectFilterManager.getAllowedEffectIds());
    }

    private BeaconMenu(int containerId, Container container, ContainerLevelAccess access,
                       BeaconSettingsManager.Settings settings, List<String> allowedEffectIds) {
        super(MenuTypes.BBB_BEACON_MENU, containerId);
        this.access = access;
        this.settings = settings;
        // The holders are resolved only here, so filter changes made while the menu is open do not
        // reach this list.
        this.allowedEffects = resolveEffects(allowedEffectIds);
    }

    /** Resolves effect key strings to registry holders; keys that are not registered are skipped. */
    private static List<Holder.Reference<MobEffect>> resolveEffects(List<String> effectIds) {
        List<Holder.Reference<MobEffect>> resolved = new ArrayList<>();
        for (String effectId : effectIds) {
            // For example, the list ["minecraft:speed", "x:unknown"] gives one holder; the order
            // of the resolved ids is kept.
            ResourceKey<MobEffect> key = ResourceKey.create(Registries.MOB_EFFECT, Identifier.parse(effectId));
            BuiltInRegistries.MOB_EFFECT.get(key).ifPresent(resolved::add);
        }
        return resolved;
    }

    public Optional<NeighboringBeaconAccess> getBeaconAccess() {
        // evaluate wraps the lambda's Optional in another Optional, and flatMap unwraps it. The
        // result is empty when the access has no level or no block entity sits at the position.
        return access.evaluate((level, pos) -> Optional.ofNullable((NeighboringBeaconAccess)level.getBlockEntity(pos))).flatMap(beacon -> beacon);
    }

    public BeaconSettingsManager.Settings getSettings() {
        return this.settings;
    }

    public List<Holder.Reference<MobEffect>> getAllowedEffects() {
        return this.allowedEffects;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return null;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays valid only while the block at the position is still a beacon and the
        // player is in reach of it.
        return stillValid(this.access, player, Blocks.BEACON);
    }
}
