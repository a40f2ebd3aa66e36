/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.wizard;

import java.awt.Frame;

import javax.swing.JDialog;

import oracle.bali.ewt.wizard.dWizard.DWizard;

/**
 * A modal dialog that holds a wizard and closes when the wizard finishes or is cancelled.
 */
public class WizardDialog extends JDialog {
    private DWizard wizard;

    public WizardDialog(Frame owner) {
        super(owner, true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    public void setWizard(DWizard wizard) {
        this.wizard = wizard;
        setContentPane(wizard);
        wizard.addWizardListener(new WizardListener() {
            public void wizardSelectionChanged(WizardEvent wizardEvent) {
            }

            public void wizardApplyState(WizardEvent wizardEvent) {
            }

            public void wizardCanceled(WizardEvent wizardEvent) {
                dispose();
            }

            public void wizardFinished(WizardEvent wizardEvent) {
                dispose();
            }
        });
    }

    /**
     * Shows the first page and the dialog, and returns once the dialog has closed.
     */
    public void runDialog() {
        wizard.start();
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
