/* Stand-in for Fabric API's menu type whose client menu is made from the opening data. */
package net.fabricmc.fabric.api.menu.v1;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ExtendedMenuType<T extends AbstractContainerMenu, D> extends MenuType<T> {
    private final ExtendedFactory<T, D> factory;
    private final StreamCodec<? super RegistryFriendlyByteBuf, D> streamCodec;

    public ExtendedMenuType(ExtendedFactory<T, D> factory, StreamCodec<? super RegistryFriendlyByteBuf, D> streamCodec) {
        super(null, FeatureFlags.DEFAULT_FLAGS);
        this.factory = factory;
        this.streamCodec = streamCodec;
    }

    @SuppressWarnings("unchecked")
    public void writeOpeningData(RegistryFriendlyByteBuf buf, Object data) {
        streamCodec.encode(buf, (D) data);
    }

    @Override
    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf openingData) {
        return factory.create(containerId, inventory, streamCodec.decode(openingData));
    }

    public interface ExtendedFactory<T extends AbstractContainerMenu, D> {
        T create(int containerId, Inventory inventory, D data);
    }
}
