/*
 * Fabric entry point for both the common and the client side of the mod. On common start it runs
 * the shared setup in CommonClass and then registers four server-data reload listeners, each of
 * which only hands the reload call to one singleton data manager: base block points, beacon
 * settings, effect filters and effect costs. On client start it binds the mod's beacon menu type
 * to BeaconScreen so that opening that menu shows the custom editor.
 */
package com.fenlatra.beyondbasicbeacons;

import com.fenlatra.beyondbasicbeacons.client.screen.BeaconScreen;
import com.fenlatra.beyondbasicbeacons.data.BeaconBaseBlockPointManager;
import com.fenlatra.beyondbasicbeacons.data.BeaconEffectCostManager;
import com.fenlatra.beyondbasicbeacons.data.BeaconEffectFilterManager;
import com.fenlatra.beyondbasicbeacons.data.BeaconSettingsManager;
import com.fenlatra.beyondbasicbeacons.menu.MenuTypes;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;

import org.jspecify.annotations.NonNull;

public class BeyondBasicBeacons implements ModInitializer, ClientModInitializer {

    @Override
    public void onInitialize() {
        // Runs before any listener is registered, so the menu and packet types exist by the time
        // data or a client screen refers to them.
        CommonClass.init();

        // SERVER_DATA listeners run with the data-pack reloads. Fabric tells listeners apart by
        // getFabricId, so each of the four needs its own distinct id.
        ResourceManagerHelper.get(PackType.SERVER_DATA).registerReloadListener(new IdentifiableResourceReloadListener() {
            @Override
            public @NonNull Identifier getFabricId() {
                return Identifier.fromNamespaceAndPath(Constants.MOD_ID, "beacon_base_block_points");
            }

            @Override
            public @NonNull CompletableFuture<Void> reload(
                    final SharedState currentReload, final Executor taskExecutor,
                    final PreparationBarrier preparationBarrier, final Executor reloadExecutor) {
                // The manager does both halves of the reload itself, including waiting on the
                // preparation barrier. The reload only counts as finished once the returned future
                // completes.
                return BeaconBaseBlockPointManager.getInstance()
                        .reload(currentReload, taskExecutor, preparationBarrier, reloadExecutor);
            }
        });

        ResourceManagerHelper.get(PackType.SERVER_DATA).registerReloadListener(new IdentifiableResourceReloadListener() {
            @Override
            public @NonNull Identifier getFabricId() {
                return Identifier.fromNamespaceAndPath(Constants.MOD_ID, "beacon_settings");
            }

            @Override
            public @NonNull CompletableFuture<Void> reload(
                    final SharedState currentReload, final Executor taskExecutor,
                    final PreparationBarrier preparationBarrier, final Executor reloadExecutor) {
                // Same delegation as above; only the target manager and the listener id differ.
                return BeaconSettingsManager.getInstance()
                        .reload(currentReload, taskExecutor, preparationBarrier, reloadExecutor);
            }
        });

        ResourceManagerHelper.get(PackType.SERVER_DATA).registerReloadListener(new IdentifiableResourceReloadListener() {
            @Override
            public @NonNull Identifier getFabricId() {
                return Identifier.fromNamespaceAndPath(Constants.MOD_ID, "beacon_effect_filters");
            }

            @Override
            public @NonNull CompletableFuture<Void> reload(
                    final SharedState currentReload, final Executor taskExecutor,
                    final PreparationBarrier preparationBarrier, final Executor reloadExecutor) {
                // Same delegation, here to the effect-filter manager.
                return BeaconEffectFilterManager.getInstance()
                        .reload(currentReload, taskExecutor, preparationBarrier, reloadExecutor);
            }
        });

        ResourceManagerHelper.get(PackType.SERVER_DATA).registerReloadListener(new IdentifiableResourceReloadListener() {
            @Override
            public @NonNull Identifier getFabricId() {
                return Identifier.fromNamespaceAndPath(Constants.MOD_ID, "beacon_effect_costs");
            }

            @Override
            public @NonNull CompletableFuture<Void> reload(
                    final SharedState currentReload, final Executor taskExecutor,
                    final PreparationBarrier preparationBarrier, final Executor reloadExecutor) {
                // Same delegation, here to the effect-cost manager.
                return BeaconEffectCostManager.getInstance()
                        .reload(currentReload, taskExecutor, preparationBarrier, reloadExecutor);
            }
        });
    }

    @Override
    public void onInitializeClient() {
        // The factory takes (menu, inventory, title), which matches BeaconScreen's constructor, so
        // any client-side opening of BBB_BEACON_MENU builds a BeaconScreen for it.
        MenuScreens.register(MenuTypes.BBB_BEACON_MENU, BeaconScreen::new);
    }
}
