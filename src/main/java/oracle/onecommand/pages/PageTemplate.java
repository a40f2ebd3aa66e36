/*
 * An empty wizard page titled "System Info" on a static shared panel, with an empty init() ready
 * for content.
 */
package oracle.onecommand.pages;

import javax.swing.JPanel;

import oracle.bali.ewt.wizard.WizardPage;

public class PageTemplate extends WizardPage {
    static JPanel panel = new JPanel();

    public PageTemplate() {
        super(panel, "System Info");
        init();
    }

    public void init() {
    }

}
