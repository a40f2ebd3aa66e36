/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.wizard;

import java.util.EventObject;

import oracle.bali.ewt.event.Cancelable;

/**
 * An event about one page of a wizard. Validate listeners cancel it to keep the wizard on the page.
 */
public class WizardEvent extends EventObject implements Cancelable {
    private final WizardPage page;
    private boolean canceled;

    public WizardEvent(Object source, WizardPage page) {
        super(source);
        this.page = page;
    }

    public WizardPage getPage() {
        return page;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
