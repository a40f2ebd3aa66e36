/*
 * Item listener that switches the wizard's page sequence when the Basic or Advanced radio button
 * is selected. It sets the index on DynamicSequencer, then asks it to choose the sequence again.
 */
package oracle.onecommand.pages;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButton;

public class DynamicListener implements ItemListener {
    DynamicSequencer dseq ;

    public DynamicListener(DynamicSequencer dseq) {
        this.dseq = dseq;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // switch the wizard sequence to match the selected radio button
        if (e.getStateChange() == ItemEvent.SELECTED) {
            // The event source is cast to JRadioButton, so any other source type would throw
            // ClassCastException.
            JRadioButton radio = (JRadioButton) e.getSource();
            if (radio.getActionCommand().equals("Basic")) {
                // The index must be set before rechooseSequence, which reads it through
                // chooseSequence. Basic maps to 0 and Advanced to 1.
                dseq.setSequenceIndex(0);
                dseq.rechooseSequence();
            } else if (radio.getActionCommand().equals("Advanced")) {
                dseq.setSequenceIndex(1);
                dseq.rechooseSequence();
            } else
                System.out.println("Unknown input" + radio.getActionCommand());
        }
    }
}
