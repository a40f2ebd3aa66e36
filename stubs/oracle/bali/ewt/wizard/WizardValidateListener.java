/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.wizard;

import java.util.EventListener;

/**
 * Checks a page before the wizard leaves it forward; cancelling the event keeps the page shown.
 */
public interface WizardValidateListener extends EventListener {
    void wizardValidatePage(WizardEvent wizardEvent);
}
