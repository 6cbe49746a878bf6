/* Stand-in for Minecraft's resource manager: the folders of the enabled packs, each holding data/, later packs overriding earlier ones. */
package net.minecraft.server.packs.resources;

import java.nio.file.Path;
import java.util.List;

public record ResourceManager(List<Path> packs) {
}
