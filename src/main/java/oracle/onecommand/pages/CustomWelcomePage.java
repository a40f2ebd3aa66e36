package oracle.onecommand.pages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.onecommand.data.Params;
import oracle.onecommand.ui.ModifiedGraphPaperLayout;

public class CustomWelcomePage extends WizardPage  implements WizardListener{
    Params params;
    static JPanel panel = new JPanel();
    JEditorPane content ;

    /**
     * Markup is interpreted because init sets the pane's content type to text/html before
     * assigning this text.
     */
    String data = "Welcome to <strong>Oracle Appliance Manager</strong>"+
    "<p><font size=\"3\">Provide information about your system name and configuration in the following screens, "
    + "and save the parameter file so that you can use it as a guide for network configuration."
    + "<p>If you are ready to install, then you can load a previously created configuration file. You can also "
    + "modify a configuration file that you have created earlier, or enter completely new information."
    + "<p> Click Install to deploy Oracle Grid Infrastructure and Oracle Database with the configuration "
    + "information you have provided. </p>"
    + "<p>";
   
    public CustomWelcomePage(Params params) {
        super(panel, "Welcome");
        this.params = params;
        init();
    }

    public void init() {
        // Clears the shared panel so a second instance does not stack another pane on it.
        panel.removeAll();
        panel.setLayout(new ModifiedGraphPaperLayout(new Dimension(442,300)));
        panel.setBorder(new LineBorder(Color.GRAY));

        content = new JEditorPane();
        content.setEditable(false);
        // Not opaque, so the panel's background shows behind the text.
        content.setOpaque(false);
        // Must come before setText; otherwise the string would be shown as plain text with its
        // tags visible.
        content.setContentType("text/html");
        content.setText(data);

        panel.add(content ,new Rectangle(10,10,420,280));
        panel.add(new JLabel("Copyright \u00a9 2011, Oracle and/or its affiliates. All rights reserved"), new Rectangle(10,280,400,20));
    }

    public void wizardSelectionChanged(WizardEvent wizardEvent) {
       // Only the selected page sets its help topic, since events can name other pages.
       if (this == wizardEvent.getPage()) {
          HelpUtils.setHelpID(getParent(), "cmt_welcome");
       }
    }

    public void wizardApplyState(WizardEvent wizardEvent) {
    }

    public void wizardCanceled(WizardEvent wizardEvent) {
    }

    public void wizardFinished(WizardEvent wizardEvent) {
    }

}
