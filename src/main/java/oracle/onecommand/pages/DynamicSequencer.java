/*
 * Wizard sequence that delegates to one of several given sequences. The choice is made by an index
 * that starts at 0 and is changed with setSequenceIndex followed by rechooseSequence.
 */
package oracle.onecommand.pages;

import oracle.bali.ewt.wizard.dWizard.DynamicSequence2;
import oracle.bali.ewt.wizard.dWizard.WizardSequence2;

public class DynamicSequencer extends DynamicSequence2 {

            private WizardSequence2[] sequence;

            private  int _currentSelection =0;

            public DynamicSequencer(WizardSequence2[] seq) {
                sequence = seq;
            }

            public void setSequenceIndex(int index) {
                _currentSelection = index;
            }

            @Override
            public void rechooseSequence() {
                super.rechooseSequence();
            }
            
            protected WizardSequence2 chooseSequence() {
                // An index outside 0 to length-1 throws ArrayIndexOutOfBoundsException here.
                return sequence[_currentSelection];
            }

}
