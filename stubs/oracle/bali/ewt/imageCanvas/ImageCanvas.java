/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.imageCanvas;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

/**
 * Paints one image, scaled to its own size.
 */
public class ImageCanvas extends JComponent {
    private final Image image;

    public ImageCanvas(Image image) {
        this.image = image;
    }

    protected void paintComponent(Graphics g) {
        if (image != null)
            g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
    }
}
