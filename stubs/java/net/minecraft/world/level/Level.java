/* Stand-in for Minecraft's level: blocks by position (air elsewhere), block entities and players. The server's level hands its changes to the client's. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

public class Level {
    public final List<Player> players = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final @Nullable Level client;
    private long gameTime;

    /** A level with a client level is the server's; one without is the client's. */
    public Level(@Nullable Level client) {
        this.client = client;
    }

    public boolean isClientSide() {
        return client == null;
    }

    /**
     * Fixed here, while Minecraft takes these from the dimension type; -64 and 384 are the
     * overworld's values.
     */
    public int getMinY() {
        return -64;
    }

    public int getHeight() {
        return 384;
    }

    public long getGameTime() {
        return gameTime;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        // Out-of-range positions are dropped silently; Minecraft's setBlock also takes update
        // flags and returns whether anything changed.
        if (pos.y() < getMinY() || pos.y() >= getMinY() + getHeight()) {
            return;
        }
        blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.is(Blocks.BEACON)) {
            BeaconBlockEntity beacon = new BeaconBlockEntity(pos, state);
            beacon.setLevel(this);
            blockEntities.put(pos, beacon);
        }
        if (client != null) {
            client.setBlock(pos, state);
        }
    }

    /** On the server, sends the block entity's data to the client level's copy. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = getBlockEntity(pos);
        BlockEntity copy = client == null ? null : client.getBlockEntity(pos);
        // Copies the data straight into the client's block entity and ignores flags, while
        // Minecraft sends a packet.
        if (blockEntity != null && copy != null) {
            copy.loadWithComponents(blockEntity.saveWithoutMetadata());
        }
    }

    public <T> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        // Only players are searched, and only by their position point, while Minecraft tests each
        // entity's bounding box.
        return players.stream().filter(type::isInstance)
                .filter(player -> box.contains(player.getX(), player.getY(), player.getZ()))
                .map(type::cast).toList();
    }

    public void tick() {
        gameTime++;
        List.copyOf(players).forEach(Player::tick);
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            if (blockEntity instanceof BeaconBlockEntity beacon) {
                BeaconBlockEntity.tick(this, beacon.getBlockPos(), beacon.getBlockState(), beacon);
            }
        }
    }
}
