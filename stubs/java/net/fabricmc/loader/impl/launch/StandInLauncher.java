/* Stand-in for Fabric Loader's launcher: finds the mods' fabric.mod.json on the class path, boots Mixin with their configs, calls the main then the client entrypoints through the game class loader, then starts the game. */
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class StandInLauncher {
    private static final Logger LOG = LoggerFactory.getLogger("FabricLoader");
    private static GameClassLoader gameClassLoader;

    public static void main(String[] args) throws Exception {
        boot();
        Class.forName("net.minecraft.client.main.Main", true, gameClassLoader).getMethod("main", String[].class).invoke(null, (Object) args);
    }

    static ClassLoader gameClassLoader() {
        return gameClassLoader;
    }

    /** Loads the mods once; later calls return the same game class loader. */
    public static synchronized ClassLoader boot() throws Exception {
        if (gameClassLoader != null) {
            return gameClassLoader;
        }
        ClassLoader classPath = StandInLauncher.class.getClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Only fabric.mod.json files on the class path are read, with no dependency, version or
        // environment checks, where Fabric Loader also scans the mods folder and resolves
        // dependencies first.
        for (URL url : Collections.list(classPath.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream())) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                mods.add(mod);
                FabricLoader.getInstance().addMod(mod.get("id").getAsString(), Path.of(url.toURI()).getParent());
                if (mod.has("mixins")) {
                    mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
                }
            }
        }
        LOG.info("Loading {} mod(s): {}", mods.size(), mods.stream().map(mod -> mod.get("id").getAsString()).toList());
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        gameClassLoader = new GameClassLoader(classPath);
        Thread.currentThread().setContextClassLoader(gameClassLoader);
        for (String entrypoint : entrypoints(mods, "main")) {
            ((ModInitializer) Class.forName(entrypoint, true, gameClassLoader).getConstructor().newInstance()).onInitialize();
        }
        for (String entrypoint : entrypoints(mods, "client")) {
            ((ClientModInitializer) Class.forName(entrypoint, true, gameClassLoader).getConstructor().newInstance()).onInitializeClient();
        }
        return gameClassLoader;
    }

    private static List<String> entrypoints(List<JsonObject> mods, String name) {
        List<String> classes = new ArrayList<>();
        for (JsonObject mod : mods) {
            if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has(name)) {
                // Each entry must be a plain class name, where Fabric Loader also accepts objects
                // with an adapter and a value, and field or method references.
                mod.getAsJsonObject("entrypoints").getAsJsonArray(name).forEach(entry -> classes.add(entry.getAsString()));
            }
        }
        return classes;
    }
}
