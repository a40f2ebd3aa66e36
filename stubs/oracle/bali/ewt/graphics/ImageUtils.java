/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.graphics;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageUtils {
    /**
     * Reads the image resource named relative to the class, or returns null when it is missing or
     * unreadable.
     */
    public static Image getImageResource(Class<?> cls, String name) {
        URL url = cls.getResource(name);
        try {
            return url == null ? null : ImageIO.read(url);
        } catch (IOException e) {
            return null;
        }
    }
}
