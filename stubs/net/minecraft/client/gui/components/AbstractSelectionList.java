// Stand-in for Minecraft's AbstractSelectionList: a list of rows laid out one under another; draws nothing itself.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractWidget {
    private final List<E> children = new ArrayList<>();
    private final int itemHeight;

    /**
     * The minecraft argument is ignored here, unlike Minecraft's list, which keeps it.
     */
    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.itemHeight = itemHeight;
    }

    public List<E> children() { return children; }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    protected boolean removeEntry(E entry) {
        return children.remove(entry);
    }

    protected void clearEntries() {
        children.clear();
    }

    public void updateSizeAndPosition(int width, int height, int y) {
        this.width = width;
        this.height = height;
        setY(y);
    }

    public int getRowWidth() { return 220; }

    protected int getScrollbarPosition() { return width / 2 + 124; }

    /** Hands each row its index, top, left, width and height, and whether the mouse is over it. */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int left = getX() + width / 2 - getRowWidth() / 2;
        for (int i = 0; i < children.size(); i++) {
            // Rows are placed with no scroll offset, unlike Minecraft, which shifts each row top
            // by the list's scroll amount.
            int top = getY() + 4 + i * itemHeight;
            boolean hovering = mouseX >= left && mouseX < left + getRowWidth() && mouseY >= top && mouseY < top + itemHeight;
            children.get(i).render(guiGraphics, i, top, left, getRowWidth(), itemHeight - 4, mouseX, mouseY, hovering, partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract void render(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick);
    }
}
