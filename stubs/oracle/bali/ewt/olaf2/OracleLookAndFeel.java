/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.olaf2;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.metal.OceanTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The look and feel is Swing's Metal, with small plain fonts and narrow button margins, so that
 * labels and buttons fit the pages' pixel layouts.
 */
public class OracleLookAndFeel extends MetalLookAndFeel {
    public OracleLookAndFeel() {
        final FontUIResource font = new FontUIResource("Dialog", FontUIResource.PLAIN, 10);
        setCurrentTheme(new OceanTheme() {
            public FontUIResource getControlTextFont() {
                return font;
            }

            public FontUIResource getSystemTextFont() {
                return font;
            }

            public FontUIResource getUserTextFont() {
                return font;
            }
        });
        UIManager.put("Button.margin", new InsetsUIResource(2, 4, 2, 4));
    }
}
