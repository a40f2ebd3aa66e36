package oracle.onecommand.ui;

import java.util.List;

import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.dWizard.DWizard;

/**
 * The wizard of both flows. In the deploy flow it also has a progress page and an
 * end-of-process page: the finish button (Install) on the page before the progress page validates
 * that page and moves on to the progress page, which can be left only forward, once it allows it,
 * to the end page, whose finish button closes the wizard. Without a progress page it finishes on
 * the last page.
 */
public class CustomDWizard extends DWizard {
    private WizardPage progressPage;
    private WizardPage endOfProcessPage;

    public void setProgressWizardPage(WizardPage page) {
        progressPage = page;
        // Next stays disabled until the progress page itself says its run has ended.
        page.setCanAdvance(false);
    }

    public void setEndOfProcessWizardPage(WizardPage page) {
        endOfProcessPage = page;
    }

    private boolean isBeforeProgressPage(WizardPage page) {
        List<WizardPage> pages = getPages();
        // indexOf gives -1 when the progress page is not set or not among the pages. i > 0 also
        // covers a progress page placed first, which has no page before it.
        int i = pages.indexOf(progressPage);
        return progressPage != null && i > 0 && pages.get(i - 1) == page;
    }

    @Override
    protected boolean isBackEnabled(WizardPage page) {
        // Neither the progress page nor the end page can be left backwards.
        return page != progressPage && page != endOfProcessPage && super.isBackEnabled(page);
    }

    @Override
    protected boolean isFinishEnabled(WizardPage page) {
        // The page before the progress page offers Finish as soon as it can advance.
        return super.isFinishEnabled(page) || (isBeforeProgressPage(page) && page.getCanAdvance());
    }

    @Override
    protected void finish() {
        WizardPage page = getCurrentPage();
        // Only the page before the progress page is validated and moves on. A failed validation
        // leaves it showing.
        if (!isBeforeProgressPage(page))
            super.finish();
        else if (page.validatePage(this))
            showPage(progressPage);
    }
}
