/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.wizard.dWizard;

import java.util.Arrays;
import java.util.List;

import oracle.bali.ewt.wizard.WizardPage;

/**
 * A fixed list of pages.
 */
public class ArraySequence extends WizardSequence2 {
    private final List<WizardPage> pages;

    public ArraySequence(WizardPage[] pages) {
        this.pages = Arrays.asList(pages);
    }

    public List<WizardPage> getPages() {
        return pages;
    }
}
