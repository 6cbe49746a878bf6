package com.fenlatra.beyondbasicbeacons.mixin;

import com.mojang.serialization.Codec;
import com.fenlatra.beyondbasicbeacons.Constants;
import com.fenlatra.beyondbasicbeacons.access.NeighboringBeaconAccess;
import com.fenlatra.beyondbasicbeacons.beacon.BeaconEffectEntry;
import com.fenlatra.beyondbasicbeacons.data.BeaconBaseBlockPointManager;
import com.fenlatra.beyondbasicbeacons.data.BeaconEffectFilterManager;
import com.fenlatra.beyondbasicbeacons.data.BeaconSettingsManager;
import com.fenlatra.beyondbasicbeacons.menu.BeaconMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.LockCode;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;
import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Extension of the vanilla beacon block entity with custom effects, range, particles, base block points and neighboring beacons.
 */
@Mixin(BeaconBlockEntity.class)
public abstract class BeaconBlockEntityMixin extends BlockEntity implements NeighboringBeaconAccess {

    /**
     * Only needed so the class can extend BlockEntity.
     */
    @SuppressWarnings("all")
    public BeaconBlockEntityMixin(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    /**
     * Calls vanilla and additionally notifies the client for changes
     */
    @Override
    public void setChanged() {
        super.setChanged();
        // After vanilla marks the entity dirty, a block update sends the changed data to clients.
        // Nothing is sent while the entity has no level.
        if (this.level != null) {
            BlockState blockState = this.getBlockState();
            this.level.sendBlockUpdated(this.getBlockPos(), blockState, blockState, Block.UPDATE_CLIENTS);
        }
    }

    @Unique
    private int neighboringBeacons = 0; // Number of beacons within the configured check range of this one

    @Unique
    private int baseBlockPoints = 0; // Points of the base blocks, divided among this beacon and its neighbors

    @Shadow
    private LockCode lockKey;
    /**
     * Layer count from updateBase. This mixin replaces updateBase, so the count is capped by
     * maxBeaconSize.
     */
    @Shadow int levels;

    @Shadow @Final private ContainerData dataAccess;

    @Override
    public int bbb_getBaseBlockPoints() { return baseBlockPoints; }
    @Override
    public void bbb_setBaseBlockPoints(int points) { this.baseBlockPoints = points; }
    @Override
    public int bbb_getNeighboringBeacons() { return neighboringBeacons; }
    @Override
    public void bbb_setNeighboringBeacons(int count) { this.neighboringBeacons = count; }

    /**
     * Keys in saved data. Renaming one makes existing beacons load that value's default.
     */
    private static final String BASE_BLOCK_POINTS_TAG = "baseBlockPoints";
    private static final String NEIGHBORING_BEACONS_TAG = "neighboringBeacons";
    private static final String EFFECTS_TAG = "effects";
    private static final String RANGE_TAG = "range";
    private static final String HIDE_PARTICLES_TAG = "hideParticles";

    /**
     * Codec for the saved list of custom beacon effects.
     */
    private static final Codec<List<BeaconEffectEntry>> EFFECTS_CODEC = BeaconEffectEntry.CODEC.listOf();

    /**
     * The custom effects this beacon gives to players in range. Defaults to an empty list (no custom effects).
     */
    @Unique
    private List<BeaconEffectEntry> effects = new ArrayList<>();
    /**
     * Default used when no range is saved. The effect box is inflated by this many blocks.
     */
    @Unique
    private int range = 1;
    @Unique
    private boolean hideParticles = false;

    /**
     * Accessors exposed through NeighboringBeaconAccess.
     * Given bbb_ to avoid naming conflicts.
     */
    @Override
    public int bbb_getLevels() {
        return levels;
    }

    @Override
    public List<BeaconEffectEntry> bbb_getEffects() {
        return this.effects;
    }

    @Override
    public void bbb_setEffects(List<BeaconEffectEntry> effects) {
        this.effects = effects;
    }

    @Override
    public int bbb_getRange() {
        return this.range;
    }

    @Override
    public void bbb_setRange(int range) {
        this.range = range;
    }

    @Override
    public boolean bbb_isHideParticles() {
        return this.hideParticles;
    }

    @Override
    public void bbb_setHideParticles(boolean hideParticles) {
        this.hideParticles = hideParticles;
    }

    /**
     * These inject into vanilla Beacon methods of loading and saving data and persist the custom effect data, range, particles, base block points and neighboring beacons.
     * @param callbackInfo Does nothing since the method is void
     */
    @Inject(method = "loadAdditional", at = @At("RETURN"), cancellable = true)
    protected void bbb_loadAdditional(ValueInput input, CallbackInfo callbackInfo) {
        // Missing or unreadable effects load as an empty list, which disables custom effects. The
        // other fields keep their current values when their key is absent.
        this.effects = input.read(EFFECTS_TAG, EFFECTS_CODEC).orElseGet(ArrayList::new);
        this.range = input.getIntOr(RANGE_TAG, this.range);
        this.hideParticles = input.getBooleanOr(HIDE_PARTICLES_TAG, this.hideParticles);
        this.baseBlockPoints = input.getIntOr(BASE_BLOCK_POINTS_TAG, this.baseBlockPoints);
        this.neighboringBeacons = input.getIntOr(NEIGHBORING_BEACONS_TAG, neighboringBeacons);
    }

    @Inject(method = "saveAdditional", at = @At("RETURN"), cancellable = true)
    protected void bbb_saveAdditional(ValueOutput output, CallbackInfo callbackInfo) {
        // The keys must match the ones read in bbb_loadAdditional.
        output.store(EFFECTS_TAG, EFFECTS_CODEC, this.effects);
        output.putInt(RANGE_TAG, this.range);
        output.putBoolean(HIDE_PARTICLES_TAG, this.hideParticles);
        output.putInt(BASE_BLOCK_POINTS_TAG, this.baseBlockPoints);
        output.putInt(NEIGHBORING_BEACONS_TAG, this.neighboringBeacons);
    }

    /**
     * Replaces the vanilla beacon menu with the custom beacon menu whenever vanilla would create one.
     * @param containerId The container ID that will be assigned to this menu
     * @param playerInventory The player's inventory that's opened with the menu
     * @param player The user of the menu
     */
    @Inject(method = "createMenu", at = @At("RETURN"), cancellable = true)
    private void bbb_addCustomBeaconMenu(int containerId, Inventory playerInventory, Player player, @NotNull CallbackInfoReturnable<AbstractContainerMenu> cir) {
        // Vanilla returns null when the player may not open the beacon, e.g. a failed lock check.
        // That null is kept; otherwise the custom menu replaces vanilla's.
        BeaconMenu menu = new BeaconMenu(containerId, playerInventory, ContainerLevelAccess.create(this.level, this.getBlockPos()));
        cir.setReturnValue(cir.getReturnValue() != null ? menu : null);
    }

    /**
     * Replaces the vanilla updateBase method.
     * Counts the pyramid levels up to the configured maximum beacon size and sums the points of the base blocks.
     * On the server it also counts the neighboring beacons in the configured check range and divides the points among them.
     * @param cir receives the number of levels in place of the vanilla result
     */
    @Inject(method = "updateBase", at = @At("HEAD"), cancellable = true)
    private static void bbb_baseUpdating(Level level, int x, int y, int z, CallbackInfoReturnable<Integer> cir) {
        BeaconSettingsManager.Settings settings = BeaconSettingsManager.getSettings();
        int levels = 0;
        int baseBlockPoints = 0;

        int step = 1;

        // Layer n is a (2n+1)x(2n+1) square n blocks below the beacon, e.g. step 2 checks 25
        // blocks. The loop stops at the first incomplete layer or at the world's minimum height.
        while(step <= settings.maxBeaconSize()) {
            int layerY = y - step;
            if (layerY < level.getMinY()) {
                break;
            }

            boolean isOk = true;
            int layerPoints = 0;
            // The isOk test ends the outer loop after the inner break. A layer's points count only
            // once the whole layer is complete.
            for(int layerX = x - step; layerX <= x + step && isOk; ++layerX) {
                for(int layerZ = z - step; layerZ <= z + step; ++layerZ) {
                    BlockState blockState = level.getBlockState(new BlockPos(layerX, layerY, layerZ));
                    if (!blockState.is(BlockTags.BEACON_BASE_BLOCKS)) {
                        isOk = false;
                        break;
                    }
                    // Base blocks missing from the point map add 0.
                    layerPoints += BeaconBaseBlockPointManager.getBlockPointMap().getOrDefault(blockState.getBlock(), 0);
                }
            }

            if (!isOk) {
                break;
            }
            baseBlockPoints += layerPoints;

            // levels holds the last complete layer. step advances after the assignment.
            levels = step++;
        }


        // Neighbor counting and the stored values are server-side only
        if (!level.isClientSide()) {
            int neighboringBeacons = 0;
            int checkRangeXZ = settings.neighboringBeaconCheckRangeXZ();
            int checkRangeY = settings.neighboringBeaconCheckRangeY();

            // The scan covers (2*XZ+1)^2 * (2*Y+1) positions, e.g. XZ 8 and Y 4 give 17*17*9 =
            // 2601 block reads per update.
            for(int nx = x - checkRangeXZ; nx <= x + checkRangeXZ; ++nx) {
                for(int ny = y - checkRangeY; ny <= y + checkRangeY; ++ny) {
                    for(int nz = z - checkRangeXZ; nz <= z + checkRangeXZ; ++nz) {
                        // The beacon's own position is excluded, so a lone beacon has 0 neighbors.
                        if (!(nx == x && ny == y && nz == z)
                                && level.getBlockState(new BlockPos(nx, ny, nz)).is(Blocks.BEACON)) {
                            ++neighboringBeacons;
                        }
                    }
                }
            }

            // Integer division, e.g. 100 points and 2 neighbors give 33 each. The +1 counts this
            // beacon, so the divisor is never zero.
            baseBlockPoints /= neighboringBeacons + 1;

            BlockEntity blockEntity = level.getBlockEntity(new BlockPos(x, y, z));
            if (blockEntity instanceof NeighboringBeaconAccess beacon) {
                // setChanged is only called on a real change, because this mixin's setChanged also
                // sends a block update.
                boolean changed = beacon.bbb_getBaseBlockPoints() != baseBlockPoints
                        || beacon.bbb_getNeighboringBeacons() != neighboringBeacons;
                beacon.bbb_setBaseBlockPoints(baseBlockPoints);
                beacon.bbb_setNeighboringBeacons(neighboringBeacons);
                if (changed) {
                    blockEntity.setChanged();
                }
            }
        }
        cir.setReturnValue(levels); // Return the result of this processing to vanilla
        cir.cancel(); // Otherwise the vanilla logic still runs
    }

    /**
     * Cancels the vanilla static applyEffects method and applies this beacon's custom effects
     * to the players in range instead.
     */
    @SuppressWarnings("all")
    @Inject(method = "applyEffects", at = @At("HEAD"), cancellable = true)
    private static void bbb_applyEffects(Level level, BlockPos worldPosition, int levels, @Nullable Holder<MobEffect> primaryPower, @Nullable Holder<MobEffect> secondaryPower, CallbackInfo callbackInfo) {
        // Cancelled before the side check, so vanilla effects never run on either side.
        // primaryPower and secondaryPower are ignored.
        callbackInfo.cancel();
        if (level.isClientSide()) {
            return;
        }

        BlockEntity blockEntity = level.getBlockEntity(worldPosition);
        if (blockEntity instanceof NeighboringBeaconAccess beacon) {
            List<BeaconEffectEntry> effects = beacon.bbb_getEffects();
            if (effects.isEmpty()) {
                return;
            }

            double range = beacon.bbb_getRange();

            boolean showParticles = !beacon.bbb_isHideParticles();

            // The vanilla duration formula, e.g. 4 levels give (9+8)*20 = 340 ticks. The reach
            // comes from the saved range, not from the level count.
            int durationTicks = (9 + levels * 2) * 20;
            // The box is the beacon block grown by range in every direction, then stretched
            // vertically by the level's height and minimum Y.
            AABB bb = new AABB(worldPosition).inflate(range).expandTowards(0.0, level.getHeight(), 0.0).expandTowards(0.0, -level.getMinY(), 0.0);
            List<Player> players = level.getEntitiesOfClass(Player.class, bb);

            for (BeaconEffectEntry entry : effects) {
                // Identifier.parse throws on a malformed saved key. Unregistered keys reach the
                // else branch below.
                ResourceKey<MobEffect> key = ResourceKey.create(Registries.MOB_EFFECT, Identifier.parse(entry.key()));
                BuiltInRegistries.MOB_EFFECT.get(key).ifPresentOrElse(effect -> {
                    // The effect filter is re-checked here because it can change between the
                    // time an effect is saved to a beacon block and the time it's applied.
                    if (!BeaconEffectFilterManager.isAllowed(effect.value())) {
                        Constants.LOG.info("Effect '{}' is no longer allowed by the effect filter - skipping", entry.key());
                    } else {
                        for (Player player : players) {
                            // The effect is ambient, uses the saved amplifier, and shows particles
                            // unless hideParticles is set.
                            player.addEffect(new MobEffectInstance(effect, durationTicks, entry.amplifier(), true, showParticles));
                        }
                    }
                }, () -> {
                    // The effect key couldn't be resolved to a registered MobEffect, so it's skipped.
                    Constants.LOG.info("Could not resolve effect key '{}' to a registered MobEffect - skipping", entry.key());
                });
            }
        }
    }

}
