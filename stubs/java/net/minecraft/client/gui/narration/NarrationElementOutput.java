/* Stand-in for Minecraft's narrator output: the stand-in has no narrator, so nothing is written to it. */
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
