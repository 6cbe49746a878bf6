/* Stand-in for Fabric Loader's game class loader: defines the game's and the mods' classes itself, passing each through Mixin's transformer. */
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.UncheckedIOException;

class GameClassLoader extends ClassLoader {
    /** Loader, Mixin and library classes are shared with the class path's own loader. */
    private static final String[] SHARED = {"java.", "javax.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.",
            "org.slf4j.", "com.google.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "net.fabricmc.api.", "net.fabricmc.loader."};

    GameClassLoader(ClassLoader parent) {
        super("game", parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                for (String prefix : SHARED) {
                    if (name.startsWith(prefix)) {
                        return super.loadClass(name, resolve);
                    }
                }
                byte[] bytes;
                try {
                    bytes = StandInMixinService.classBytes(name);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                if (bytes == null) {
                    throw new ClassNotFoundException(name);
                }
                bytes = StandInMixinService.transformer().transformClassBytes(name, name, bytes);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }
}
