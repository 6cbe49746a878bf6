/* Stand-in for Minecraft's file lister: data/<namespace>/<dir>/**.json of every pack as <namespace>:<path>. */
package net.minecraft.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.server.packs.resources.ResourceManager;

public class FileToIdConverter {
    private final String directory;

    private FileToIdConverter(String directory) {
        this.directory = directory;
    }

    public static FileToIdConverter json(String directory) {
        return new FileToIdConverter(directory);
    }

    public Map<Identifier, Path> listMatchingResources(ResourceManager resourceManager) {
        Map<Identifier, Path> found = new LinkedHashMap<>();
        for (Path pack : resourceManager.packs()) {
            Path data = pack.resolve("data");
            if (!Files.isDirectory(data)) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path namespace : namespaces.toList()) {
                    Path folder = namespace.resolve(directory);
                    if (!Files.isDirectory(folder)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(folder)) {
                        List<Path> jsonFiles = files.filter(file -> file.toString().endsWith(".json")).sorted().toList();
                        for (Path file : jsonFiles) {
                            String path = folder.relativize(file).toString().replace('\\', '/');
                            // An invalid file name makes the Identifier constructor throw and ends
                            // the whole listing; Minecraft logs and skips such a file.
                            found.put(Identifier.fromNamespaceAndPath(namespace.getFileName().toString(),
                                    path.substring(0, path.length() - ".json".length())), file);
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
