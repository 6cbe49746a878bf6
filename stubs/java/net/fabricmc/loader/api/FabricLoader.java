/* Stand-in for Fabric Loader's view of the running game: the environment and the loaded mods with their root folders. */
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Map<String, Path> modRoots = new LinkedHashMap<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** One process holds the server and the client, as in single player. */
    public EnvType getEnvironmentType() {
        return EnvType.CLIENT;
    }

    public boolean isModLoaded(String id) {
        return modRoots.containsKey(id);
    }

    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }

    public void addMod(String id, Path root) {
        modRoots.put(id, root);
    }

    public Collection<Path> getModRoots() {
        return modRoots.values();
    }
}
