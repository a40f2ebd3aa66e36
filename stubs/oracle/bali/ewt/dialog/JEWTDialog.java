/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A modal dialog around one content component.
 */
public class JEWTDialog extends JDialog {
    public JEWTDialog() {
        super((Frame) null, true);
    }

    public void setPreferredSize(int width, int height) {
        setPreferredSize(new Dimension(width, height));
    }

    public void setContent(Component content) {
        getContentPane().add(content);
    }

    /**
     * Shows the dialog and returns once it has closed.
     */
    public void runDialog() {
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
