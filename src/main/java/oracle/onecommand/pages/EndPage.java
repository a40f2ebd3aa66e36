/*
 * Final wizard page that shows whether deployment succeeded. init places an empty status label on
 * the shared static panel. Each time this page becomes selected, the label is set from the
 * deployment status held in Params.
 */
package oracle.onecommand.pages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.onecommand.data.Params;
import oracle.onecommand.ui.ModifiedGraphPaperLayout;

public class EndPage  extends WizardPage  implements WizardListener
{
    Params params;
    String msg;
    static JPanel panel = new JPanel();
    JLabel status;

    public EndPage(Params params)
    {
        super(panel, "Complete");
        this.params = params;
        init();
    }

    public void init() {
        // Clears the shared panel so only this instance's label is shown.
        panel.removeAll();
        panel.setLayout(new ModifiedGraphPaperLayout(new Dimension(442,300)));
        panel.setBorder(new LineBorder(Color.GRAY));
        status = new JLabel();
        panel.add(status, new Rectangle(10,30,400,20));
    }

    public void wizardSelectionChanged(WizardEvent wizardEvent) {
       if (this == wizardEvent.getPage()) {
           // The status is read on every entry, so the label reflects the latest result rather
           // than the one at construction time.
           if(params.getDeploymentStatus())
        	   msg = "Oracle Database Appliance Deployment successful";
           else
        	   msg = "Oracle Database Appliance Deployment unsuccessful, review the logs";
          status.setText(msg);
       }
    }

    public void wizardApplyState(WizardEvent wizardEvent) {
    }

    public void wizardCanceled(WizardEvent wizardEvent) {
    }

    public void wizardFinished(WizardEvent wizardEvent) {
    }

}
