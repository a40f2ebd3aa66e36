/*
 * A wizard summary page that, when selected, clears the names of unused network and ILOM entries
 * in the shared Params and shows the formatted parameter text in a read-only area. The Save button
 * writes the parameters to a file the user chooses. When the page is validated in non-standalone
 * mode, the parameters are also written to a fixed path, and if that write fails the wizard event
 * is cancelled so the wizard cannot move on.
 */
package oracle.onecommand.pages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;

import oracle.bali.ewt.button.PushButton;
import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.onecommand.data.Params;
import oracle.onecommand.ui.ModifiedGraphPaperLayout;

/**
 * Shows the params entered as a summary, which can be saved to a file
 */
public class summaryInfo extends WizardPage implements WizardListener, ActionListener, WizardValidateListener {

    /**
     * Shared by all instances; init clears it before adding components.
     */
    static JPanel panel = new JPanel();
    Params params;
    JTextArea summaryBox;
    PushButton savebtn;
    JFileChooser filechooser;
    /**
     * When false, validating the page also writes the parameters to the fixed onecommand.params
     * path.
     */
    boolean isStandalone;

    public summaryInfo(Params params, boolean isStandalone) {
        super(panel, "Summary");
        this.params = params;
        this.isStandalone = isStandalone;
        init();
    }

    public void init() {
        panel.removeAll();
        panel.setLayout(new ModifiedGraphPaperLayout(new Dimension(442, 300)));
        panel.setBorder(new LineBorder(Color.GRAY));
        summaryBox = new JTextArea();
        savebtn = new PushButton("Save");
        savebtn.setMnemonic(KeyEvent.VK_S);
        filechooser = new JFileChooser();
        EWTScrollPane scrollPane = new EWTScrollPane(summaryBox);
        summaryBox.setEditable(false);
        panel.add(scrollPane, new Rectangle(10, 10, 400, 250));
        panel.add(new JLabel("Save the generated configuration"), new Rectangle(50, 270, 180, 20));
        panel.add(savebtn, new Rectangle(240, 270, 40, 20));
        savebtn.addActionListener(this);
    }

//Format and display the formatted summary , which can be also written to a file.
    public void wizardSelectionChanged(WizardEvent wizardEvent) {
        if (this == wizardEvent.getPage()) {
            // Checks networks 1 to 3. A network whose split IP value has an empty first element
            // gets an empty name pair before the summary text is built.
            for (int i = 1; i <= 3; i++) {
                String vals[] = params.splitInArray(params.getNetIP(i));
                if (vals[0].isEmpty()) {
                    params.setNetName(new String[]{"", ""}, i);
                }
            }
            // The ILOM entry gets the same treatment: an empty first IP element clears its name
            // pair.
            String vals[] = params.splitInArray(params.getIlomIP());
            if (vals[0].isEmpty()) {
                params.setIlomName(new String[]{"", ""});
            }
            summaryBox.setText(params.getParamOutput(true));
            // Sets the help topic on the parent container while this page is shown.
            HelpUtils.setHelpID(getParent(), "typcmt_summary");
        }

    }

    public void wizardApplyState(WizardEvent wizardEvent) {
    }

    public void wizardCanceled(WizardEvent wizardEvent) {
    }

    public void wizardFinished(WizardEvent wizardEvent) {
    }

//Action performed to save the configuration to a chosen file
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == savebtn) {
            // Only an approved save dialog proceeds; cancelling the chooser does nothing.
            int saveStat = filechooser.showSaveDialog(null);
            if (saveStat == JFileChooser.APPROVE_OPTION) {
                // Success or failure comes from the boolean that saveParamFile returns, and the
                // message shows only the file name.
                if (params.saveParamFile(filechooser.getSelectedFile())) {
                    JOptionPane.showMessageDialog(null, "File " + filechooser.getSelectedFile().getName() + " saved successfully");
                } else {
                    JOptionPane.showMessageDialog(null, "Error in saving file " + filechooser.getSelectedFile().getName());
                }
            }
        }

    }

    @Override
//Cancels the wizard and return unsuccessful if conf file cannot be saved
    public void wizardValidatePage(WizardEvent wizardEvent) {
        // Standalone mode skips the fixed-path write entirely, so validation always passes.
        if (isStandalone == false) {
            File onecommandparams = new File("/opt/oracle/oak/onecmd/onecommand.params");
            if (params.saveParamFile(onecommandparams)) {
                System.out.println("/opt/oracle/oak/onecmd/onecommand.params saved successfully, proceeding further");
                return;
            } else {
                System.out.println("ERROR: Could not save /opt/oracle/oak/onecmd/onecommand.params, probably not a SUN FIRE X4370 M2 SERVER System. Cannot proceed.");
                ((Cancelable) wizardEvent).cancel();
                JOptionPane.showMessageDialog(null, "Error in saving file /opt/oracle/oak/onecmd/onecommand.params,probably not a SUN FIRE X4370 M2 SERVER System. Cannot proceed.", "File Save Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }
}
