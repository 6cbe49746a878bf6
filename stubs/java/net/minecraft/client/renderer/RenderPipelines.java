/* Stand-in for Minecraft's render pipelines: the one the mod names, as a plain label, since nothing renders on a GPU here. */
package net.minecraft.client.renderer;

public final class RenderPipelines {
    public static final String GUI_TEXTURED = "gui_textured";
}
