/*
 * Places each component at its stored rectangle, scaled from a fixed design size to the
 * container's area inside its insets. A Rectangle given as the add constraint goes into a map;
 * layoutContainer reads that map for the container's components on every layout pass, so changing
 * a place means adding the component again. Components with no rectangle are left where they are.
 */
package oracle.onecommand.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * Places each component at the Rectangle it was added with. The rectangles are in the
 * coordinates of the Dimension given here and are scaled to the container's actual size.
 */
public class ModifiedGraphPaperLayout implements LayoutManager2 {
    private final Dimension paper;
    private final Map<Component, Rectangle> places = new HashMap<Component, Rectangle>();

    public ModifiedGraphPaperLayout(Dimension paper) {
        // Dimension is mutable, so the copy keeps later changes to the caller's object from moving
        // the layout.
        this.paper = new Dimension(paper);
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        // A constraint that is not a Rectangle throws ClassCastException. A null constraint is
        // stored as null, and layoutContainer then skips that component.
        places.put(comp, (Rectangle) constraints);
    }

    /**
     * Components added by name get no rectangle, so they are never placed.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        places.remove(comp);
    }

    /**
     * Insets are not added, so with a border the preferred size is smaller than the space the
     * design needs.
     */
    public Dimension preferredLayoutSize(Container parent) {
        return new Dimension(paper);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(paper);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }

    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        // With a 420-wide container, 10-pixel left and right insets and a 200-wide design, scaleX
        // is 400 / 200 = 2.0.
        double scaleX = (parent.getWidth() - insets.left - insets.right) / (double) paper.width;
        double scaleY = (parent.getHeight() - insets.top - insets.bottom) / (double) paper.height;
        for (Component comp : parent.getComponents()) {
            Rectangle r = places.get(comp);
            if (r == null)
                continue;
            // Both edges are scaled, so neighbouring components keep their gaps.
            int x = (int) Math.round(r.x * scaleX);
            int y = (int) Math.round(r.y * scaleY);
            // Rectangle (50, 20, 100, 30) with scale 2.0 and 1.0 gives x = 100, y = 20, width
            // round(150 * 2) - 100 = 200 and height round(50 * 1) - 20 = 30. Insets 10 and 5 are
            // then added.
            comp.setBounds(insets.left + x, insets.top + y,
                           (int) Math.round((r.x + r.width) * scaleX) - x,
                           (int) Math.round((r.y + r.height) * scaleY) - y);
        }
    }
}
