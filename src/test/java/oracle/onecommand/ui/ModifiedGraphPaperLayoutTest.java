/*
 * Checks that the preferred size is the design size despite a border. A 420×110 panel less its 10
 * and 5 insets leaves 400×100, so x scales by 2 and y by 1: (50, 20, 100, 30) becomes (110, 25,
 * 200, 30).
 */
package oracle.onecommand.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.junit.jupiter.api.Test;

public class ModifiedGraphPaperLayoutTest {
    @Test
    void placesComponentsScaledToTheContainer() {
        JPanel panel = new JPanel(new ModifiedGraphPaperLayout(new Dimension(200, 100)));
        panel.setBorder(new EmptyBorder(5, 10, 5, 10));
        JButton button = new JButton();
        panel.add(button, new Rectangle(50, 20, 100, 30));
        assertEquals(new Dimension(200, 100), panel.getPreferredSize());
        panel.setSize(420, 110);
        panel.doLayout();
        assertEquals(new Rectangle(110, 25, 200, 30), button.getBounds());
    }
}
