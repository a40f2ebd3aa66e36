/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.wizard.dWizard;

import java.util.List;

import oracle.bali.ewt.wizard.WizardPage;

/**
 * Shows the pages of whichever sequence chooseSequence picks.
 */
public abstract class DynamicSequence2 extends WizardSequence2 {
    private WizardSequence2 chosen;

    protected abstract WizardSequence2 chooseSequence();

    /**
     * Asks chooseSequence again and makes the wizard take the newly chosen pages.
     */
    public void rechooseSequence() {
        chosen = chooseSequence();
        fireChanged();
    }

    public List<WizardPage> getPages() {
        if (chosen == null)
            chosen = chooseSequence();
        return chosen.getPages();
    }
}
