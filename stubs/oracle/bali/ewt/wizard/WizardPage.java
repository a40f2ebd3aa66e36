/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.wizard;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.ewt.wizard.dWizard.DWizard;

/**
 * One page of a wizard: the component it shows, its title in the roadmap, and its validate
 * listeners.
 */
public class WizardPage {
    private final Component content;
    private final String title;
    private final List<WizardValidateListener> validateListeners = new ArrayList<WizardValidateListener>();
    private boolean branching;
    private boolean canAdvance = true;
    private DWizard parent;

    public WizardPage(Component content) {
        this(content, "");
    }

    public WizardPage(Component content, String title) {
        this.content = content;
        this.title = title;
    }

    public Component getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A branching page may change the pages that follow it, so the wizard reads its sequence
     * again when leaving it.
     */
    public void setBranching(boolean branching) {
        this.branching = branching;
    }

    public boolean isBranching() {
        return branching;
    }

    public void addWizardValidateListener(WizardValidateListener listener) {
        validateListeners.add(listener);
    }

    /**
     * Sends every validate listener the same event and tells whether none of them cancelled it.
     */
    public boolean validatePage(Object source) {
        WizardEvent event = new WizardEvent(source, this);
        for (WizardValidateListener listener : validateListeners)
            listener.wizardValidatePage(event);
        return !event.isCanceled();
    }

    /**
     * While false, the wizard disables Next and Finish on this page.
     */
    public void setCanAdvance(boolean canAdvance) {
        this.canAdvance = canAdvance;
        if (parent != null)
            parent.updateButtons();
    }

    public boolean getCanAdvance() {
        return canAdvance;
    }

    /**
     * The wizard that shows this page, or null before it is first shown.
     */
    public DWizard getParent() {
        return parent;
    }

    public void setParent(DWizard parent) {
        this.parent = parent;
    }
}
