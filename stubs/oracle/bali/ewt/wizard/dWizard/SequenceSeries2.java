/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.wizard.dWizard;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.ewt.wizard.WizardPage;

/**
 * The pages of several sequences, one after the other.
 */
public class SequenceSeries2 extends WizardSequence2 {
    private final WizardSequence2[] sequences;

    public SequenceSeries2(WizardSequence2[] sequences) {
        this.sequences = sequences;
        for (WizardSequence2 sequence : sequences)
            sequence.setChangeListener(this::fireChanged);
    }

    public List<WizardPage> getPages() {
        List<WizardPage> pages = new ArrayList<WizardPage>();
        for (WizardSequence2 sequence : sequences)
            pages.addAll(sequence.getPages());
        return pages;
    }
}
