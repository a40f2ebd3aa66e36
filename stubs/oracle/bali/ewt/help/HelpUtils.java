/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.help;

import java.awt.Component;

import javax.swing.JComponent;

import oracle.help.Help;

/**
 * Keeps the help provider and the current help topic id on a component, such as a wizard whose
 * Help button shows that topic.
 */
public class HelpUtils {
    private static final String PROVIDER = "HelpUtils.provider";
    private static final String HELP_ID = "HelpUtils.helpID";

    public static void setHelpProvider(Component component, Help provider) {
        if (component instanceof JComponent)
            ((JComponent) component).putClientProperty(PROVIDER, provider);
    }

    public static Help getHelpProvider(Component component) {
        return component instanceof JComponent ? (Help) ((JComponent) component).getClientProperty(PROVIDER) : null;
    }

    public static void setHelpID(Component component, String helpID) {
        if (component instanceof JComponent)
            ((JComponent) component).putClientProperty(HELP_ID, helpID);
    }

    public static String getHelpID(Component component) {
        return component instanceof JComponent ? (String) ((JComponent) component).getClientProperty(HELP_ID) : null;
    }
}
