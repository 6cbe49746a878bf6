/* Stand-in for Minecraft's beacon block entity: the members the mod's mixins target and the vanilla update every 80 ticks. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.LockCode;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

public class BeaconBlockEntity extends BlockEntity implements MenuProvider {
    private static final int MAX_LEVELS = 4;

    int levels;
    private @Nullable Holder<MobEffect> primaryPower;
    private @Nullable Holder<MobEffect> secondaryPower;
    private LockCode lockKey = LockCode.NO_LOCK;
    /**
     * Only index 0 gives a value; Minecraft's beacon also reports both chosen effects.
     */
    private final ContainerData dataAccess = index -> index == 0 ? this.levels : 0;

    public BeaconBlockEntity(BlockPos pos, BlockState blockState) {
        super(BlockEntityType.BEACON, pos, blockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, BeaconBlockEntity beacon) {
        if (level.getGameTime() % 80L == 0L) {
            beacon.levels = updateBase(level, pos.x(), pos.y(), pos.z());
            if (beacon.levels > 0) {
                applyEffects(level, pos, beacon.levels, beacon.primaryPower, beacon.secondaryPower);
            }
        }
    }

    /** Counts the complete layers of base blocks under the beacon. */
    private static int updateBase(Level level, int x, int y, int z) {
        int levels = 0;
        for (int step = 1; step <= MAX_LEVELS && y - step >= level.getMinY(); levels = step++) {
            for (int bx = x - step; bx <= x + step; bx++) {
                for (int bz = z - step; bz <= z + step; bz++) {
                    if (!level.getBlockState(new BlockPos(bx, y - step, bz)).is(BlockTags.BEACON_BASE_BLOCKS)) {
                        return levels;
                    }
                }
            }
        }
        return levels;
    }

    private static void applyEffects(Level level, BlockPos pos, int levels, @Nullable Holder<MobEffect> primaryPower, @Nullable Holder<MobEffect> secondaryPower) {
        if (level.isClientSide() || primaryPower == null) {
            return;
        }
        AABB box = new AABB(pos).inflate(levels * 10 + 10).expandTowards(0.0, level.getHeight(), 0.0);
        for (Player player : level.getEntitiesOfClass(Player.class, box)) {
            // The amplifier is always 0 and secondaryPower is never applied, unlike Minecraft,
            // which can raise or add an effect at four levels.
            player.addEffect(new MobEffectInstance(primaryPower, (9 + levels * 2) * 20, 0, true, true));
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.literal("Beacon");
    }

    @Override
    public @Nullable AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // A locked beacon opens only for a player who can unlock it.
        if (!lockKey.canUnlock(player)) {
            return null;
        }
        ContainerLevelAccess access = ContainerLevelAccess.create(level, worldPosition);
        return new AbstractContainerMenu(null, containerId) {
            @Override
            public ItemStack quickMoveStack(Player player, int index) {
                // Returns null where Minecraft's menus return ItemStack.EMPTY.
                return null;
            }

            @Override
            public boolean stillValid(Player player) {
                return stillValid(access, player, Blocks.BEACON);
            }
        };
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        // Only the levels are read, so primaryPower stays null and applyEffects adds nothing.
        this.levels = input.getIntOr("Levels", 0);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        output.putInt("Levels", this.levels);
    }
}
