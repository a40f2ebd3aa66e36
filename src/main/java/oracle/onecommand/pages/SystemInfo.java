/*
 * A wizard page whose shared static panel shows one "test" label. Its wizard and validation
 * listener callbacks only print trace lines to standard output. Because the panel is static, each
 * construction clears it and adds the label again.
 */
package oracle.onecommand.pages;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;

public class SystemInfo extends WizardPage implements WizardListener, WizardValidateListener {
    /**
     * The panel is static, so each construction replaces the "test" label on the same shared
     * panel.
     */
    static JPanel panel = new JPanel();

    public SystemInfo(Component comp) {
        super(panel);
        init();
    }

    private void init() {
        panel.removeAll();
        panel.add(new JLabel("test"));
    }


    public void wizardApplyState(WizardEvent wizardEvent) {
    }

    public void wizardCanceled(WizardEvent wizardEvent) {
    }

    /**
     * Prints a trace line when the wizard finishes; nothing is saved.
     */
    public void wizardFinished(WizardEvent wizardEvent) {
        System.out.println("Systeminfo finish event");
    }

    public void wizardSelectionChanged(WizardEvent wizardEvent) {
        System.out.println("Systeminfo event");
        // Prints the extra line only when the selection event is for this page.
        if (this == wizardEvent.getPage())
            System.out.println("back to the selection page");
    }

    public void wizardValidatePage(WizardEvent wizardEvent) {
        System.out.println("Systeminfo validate event");
    }
}
