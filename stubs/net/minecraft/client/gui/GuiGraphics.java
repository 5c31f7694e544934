// Stand-in for Minecraft's GuiGraphics: takes the draw calls and draws nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public void drawCenteredString(Font font, Component text, int x, int y, int color) {}

    public void drawCenteredString(Font font, String text, int x, int y, int color) {}

    public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {}

    public void fill(int minX, int minY, int maxX, int maxY, int color) {}
}
