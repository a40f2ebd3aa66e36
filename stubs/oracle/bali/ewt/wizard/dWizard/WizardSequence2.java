/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.wizard.dWizard;

import java.util.List;

import oracle.bali.ewt.wizard.WizardPage;

/**
 * An ordered run of wizard pages, which may change while the wizard runs.
 */
public abstract class WizardSequence2 {
    private Runnable changeListener;

    public abstract List<WizardPage> getPages();

    void setChangeListener(Runnable changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Tells whoever holds this sequence that its pages have changed.
     */
    protected void fireChanged() {
        if (changeListener != null)
            changeListener.run();
    }
}
