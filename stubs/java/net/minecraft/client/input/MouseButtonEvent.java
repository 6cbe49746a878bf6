/* Stand-in for Minecraft's mouse click event: where, in GUI coordinates, and which button (0 is left). */
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
