/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.validate;

import javax.swing.JPanel;

/**
 * A plain panel; this project adds to it but never shows it.
 */
public class ValidationMessagePane extends JPanel {
}
