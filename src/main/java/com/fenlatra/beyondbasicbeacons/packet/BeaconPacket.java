/*
 * Carries a client's chosen beacon setup (effect list, range, hide-particles flag) to the server,
 * packed as a single NBT compound by CODEC through toNbt and fromNbt. On arrival, onServerReceived
 * finds the beacon through the sender's open BeaconMenu and checks the values against
 * BeaconSettingsManager limits and the effect filter. It then compares the point cost from
 * BeaconPoints.requiredPoints with the points the beacon has, and only then writes the values to
 * the beacon. resolveEffect turns an entry key into a registered effect and is shared by the
 * filter check and the cost multiplier lookup.
 */
package com.fenlatra.beyondbasicbeacons.packet;

import com.mojang.serialization.Codec;
import com.fenlatra.beyondbasicbeacons.Constants;
import com.fenlatra.beyondbasicbeacons.beacon.BeaconEffectEntry;
import com.fenlatra.beyondbasicbeacons.beacon.BeaconPoints;
import com.fenlatra.beyondbasicbeacons.data.BeaconEffectCostManager;
import com.fenlatra.beyondbasicbeacons.data.BeaconEffectFilterManager;
import com.fenlatra.beyondbasicbeacons.data.BeaconSettingsManager;
import com.fenlatra.beyondbasicbeacons.menu.BeaconMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jspecify.annotations.NonNull;

public class BeaconPacket implements ICustomPacketPayload<BeaconPacket> {
    public static final Identifier BEACON_PACKET_PAYLOAD_ID = Identifier.fromNamespaceAndPath(Constants.MOD_ID, "beacon_packet");
    public static final Type<BeaconPacket> TYPE = new CustomPacketPayload.Type<>(BEACON_PACKET_PAYLOAD_ID);
    /**
     * The whole packet travels as one NBT compound rather than field by field, so encode and
     * decode stay mirror images as long as toNbt and fromNbt use the same tag names.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BeaconPacket> CODEC = new StreamCodec<>() {
        @Override
        public BeaconPacket decode(RegistryFriendlyByteBuf input) {
            return BeaconPacket.fromNbt(FriendlyByteBuf.readNbt(input));
        }

        @Override
        public void encode(RegistryFriendlyByteBuf output, BeaconPacket packet) {
            FriendlyByteBuf.writeNbt(output, packet.toNbt());
        }
    };

    private static final String EFFECTS_TAG = "effects";
    private static final String RANGE_TAG = "range";
    private static final String HIDE_PARTICLES_TAG = "hideParticles";

    /**
     * One list codec is used for both writing and reading the effects, which keeps the stored
     * layout identical in both directions.
     */
    private static final Codec<List<BeaconEffectEntry>> EFFECTS_CODEC = BeaconEffectEntry.CODEC.listOf();

    private final List<BeaconEffectEntry> effects;
    private final int range;
    private final boolean hideParticles;

    public BeaconPacket(List<BeaconEffectEntry> effects, int range, boolean hideParticles) {
        this.effects = effects;
        this.range = range;
        this.hideParticles = hideParticles;
    }

    private Tag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.store(EFFECTS_TAG, EFFECTS_CODEC, this.effects);
        tag.putInt(RANGE_TAG, this.range);
        tag.putBoolean(HIDE_PARTICLES_TAG, this.hideParticles);
        return tag;
    }

    private static BeaconPacket fromNbt(CompoundTag tag) {
        // Absent fields fall back to an empty effect list, range 1 and particles shown, so a
        // compound missing a key still yields a packet instead of failing.
        List<BeaconEffectEntry> effects = tag.read(EFFECTS_TAG, EFFECTS_CODEC).orElseGet(ArrayList::new);
        int range = tag.getIntOr(RANGE_TAG, 1);
        boolean hideParticles = tag.getBooleanOr(HIDE_PARTICLES_TAG, false);
        return new BeaconPacket(effects, range, hideParticles);
    }

    @Override
    public @NonNull Type<BeaconPacket> type() {
        return TYPE;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, BeaconPacket> codec() {
        return CODEC;
    }

    @Override
    public void onServerReceived(ServerPlayer sender) {
        Constants.LOG.info("Received BeaconPacket on the server from {}: effects={}, range={}, hideParticles={}",
                sender.getGameProfile().name(), this.effects, this.range, this.hideParticles);

        // The target beacon comes from the menu the sender has open, not from the packet, so the
        // packet needs no block position, and nothing happens if another container is open.
        if (sender.containerMenu instanceof BeaconMenu beaconMenu) {
            beaconMenu.getBeaconAccess().ifPresentOrElse(beaconAccessor -> {
                BeaconSettingsManager.Settings s = BeaconSettingsManager.getSettings();

                // Every check must hold, such as range within [minRange, maxRange], at most
                // maxEffectsPerBeacon entries and each amplifier within bounds; with minRange 1
                // and maxRange 5, a range of 6 is rejected. An entry whose key names no registered
                // effect fails isAllowed.
                boolean valid = this.range >= s.minRange()
                        && this.range <= s.maxRange()
                        && this.effects.size() <= s.maxEffectsPerBeacon()
                        && this.effects.stream().noneMatch(e -> e.amplifier() < s.minAmplifier() || e.amplifier() > s.maxAmplifier())
                        && this.effects.stream().noneMatch(e -> !isAllowed(e));

                if (valid) {
                    // The cost check runs only after validation, so cost is never computed for
                    // unknown effects. Cost depends on range, each amplifier, each effect's
                    // multiplier and the particle flag, and it must fit within base-block points
                    // plus neighbouring beacons; for example, a required 7 with 5 base points and
                    // 1 neighbour (6 available) is rejected.
                    int required = BeaconPoints.requiredPoints(
                            this.range, this.effects, BeaconEffectEntry::amplifier,
                            BeaconPacket::multiplierOf, this.hideParticles);
                    int available = beaconAccessor.bbb_getBaseBlockPoints() + beaconAccessor.bbb_getNeighboringBeacons();
                    if (required > available) {
                        Constants.LOG.warn("Rejecting BeaconPacket from {}: required {} points but only {} available",
                                sender.getGameProfile().name(), required, available);
                        // This return leaves only the lambda, so the beacon keeps its previous
                        // settings.
                        return;
                    }

                    // setChanged below marks the block entity dirty so the level saves the new
                    // values. It is skipped when the accessor is not a BlockEntity.
                    beaconAccessor.bbb_setEffects(this.effects);
                    beaconAccessor.bbb_setRange(this.range);
                    beaconAccessor.bbb_setHideParticles(this.hideParticles);
                    if (beaconAccessor instanceof BlockEntity blockEntity) {
                        blockEntity.setChanged();
                    }
                    Constants.LOG.info("Applied saved beacon data for {}", sender.getGameProfile().name());
                } else {
                    Constants.LOG.warn("Rejecting BeaconPacket from {}: range/amplifier/effect-count/disallowed-effect (range={}, effects={})",
                            sender.getGameProfile().name(), this.range, this.effects);
                }
            }, () -> {
                Constants.LOG.info("No beacon block entity found for {}'s open menu - ignoring", sender.getGameProfile().name());
            });
        } else {
            Constants.LOG.info("Player {} does not have a BeaconMenu open - ignoring", sender.getGameProfile().name());
        }
    }

    /**
     * The entry key is parsed as an identifier and looked up in the mob effect registry, and the
     * result is empty when no effect is registered under it.
     */
    private static Optional<MobEffect> resolveEffect(BeaconEffectEntry entry) {
        Identifier id = Identifier.parse(entry.key());
        ResourceKey<MobEffect> key = ResourceKey.create(Registries.MOB_EFFECT, id);
        return BuiltInRegistries.MOB_EFFECT.get(key).map(Holder::value);
    }

    private static boolean isAllowed(BeaconEffectEntry entry) {
        // Unknown effects count as not allowed, which makes the validation reject them.
        return resolveEffect(entry).map(BeaconEffectFilterManager::isAllowed).orElse(false);
    }

    private static double multiplierOf(BeaconEffectEntry entry) {
        // An unknown effect would cost a multiplier of 1.0, although validation has already
        // rejected such entries before any cost is computed.
        return resolveEffect(entry).map(BeaconEffectCostManager::getMultiplier).orElse(1.0);
    }

    @Override
    public void onClientReceived() {
        // Only logs; a client that receives this packet applies nothing.
        Constants.LOG.info("Received BeaconPacket on the client (unexpected): effects={}, range={}, hideParticles={}",
                this.effects, this.range, this.hideParticles);
    }
}
