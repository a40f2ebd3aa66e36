/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.wizard;

import java.util.EventListener;

/**
 * Told of every page change and of the end of the wizard.
 */
public interface WizardListener extends EventListener {
    void wizardSelectionChanged(WizardEvent wizardEvent);

    void wizardApplyState(WizardEvent wizardEvent);

    void wizardCanceled(WizardEvent wizardEvent);

    void wizardFinished(WizardEvent wizardEvent);
}
