/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.button;

import javax.swing.JButton;

public class PushButton extends JButton {
    public PushButton(String text) {
        super(text);
    }
}
