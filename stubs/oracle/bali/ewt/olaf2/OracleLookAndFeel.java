/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.olaf2;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The look and feel is Swing's Metal.
 */
public class OracleLookAndFeel extends MetalLookAndFeel {
}
