/* Stand-in for Minecraft's grid layout: children filled in row by row; each column is as wide as its widest cell, each row as tall as its tallest. */
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

public class GridLayout implements LayoutElement {
    private final List<LayoutElement> children = new ArrayList<>();
    private int columns = 1;
    private int columnSpacing;
    private int rowSpacing;

    public GridLayout(int x, int y) {
        setPosition(x, y);
    }

    public GridLayout columnSpacing(int columnSpacing) {
        this.columnSpacing = columnSpacing;
        return this;
    }

    public GridLayout rowSpacing(int rowSpacing) {
        this.rowSpacing = rowSpacing;
        return this;
    }

    public RowHelper createRowHelper(int columns) {
        this.columns = columns;
        return new RowHelper();
    }

    @Override
    public void setPosition(int x, int y) {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).setPosition(x + offset(i % columns, true), y + offset(i / columns, false));
        }
    }

    @Override
    public int getWidth() {
        return Math.max(0, offset(Math.min(children.size(), columns), true) - columnSpacing);
    }

    @Override
    public int getHeight() {
        return Math.max(0, offset((children.size() + columns - 1) / columns, false) - rowSpacing);
    }

    /** The distance from the grid's edge to the given column (or row): the columns before it and their gaps. */
    private int offset(int index, boolean column) {
        int offset = 0;
        for (int line = 0; line < index; line++) {
            int size = 0;
            for (int i = 0; i < children.size(); i++) {
                if ((column ? i % columns : i / columns) == line) {
                    size = Math.max(size, column ? children.get(i).getWidth() : children.get(i).getHeight());
                }
            }
            offset += size + (column ? columnSpacing : rowSpacing);
        }
        return offset;
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        children.forEach(child -> child.visitWidgets(visitor));
    }

    public class RowHelper {
        public <T extends LayoutElement> T addChild(T child) {
            children.add(child);
            return child;
        }
    }
}
