/*
 * Builds a wizard page where the user picks a Typical or Custom configuration and can load an
 * existing parameter file. Both radio buttons report item changes to a DynamicListener built on
 * the DynamicSequencer passed in, so switching type reaches the sequencer at once. A successful
 * load through the Browse button fills Params and marks the configuration as preloaded, a flag
 * that AdvNetworkInfo2 reads. Validating the page stores the chosen type in Params.
 */
package oracle.onecommand.pages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.accessibility.AccessibleContext;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.LineBorder;

import oracle.bali.ewt.button.PushButton;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.onecommand.data.Params;
import oracle.onecommand.ui.ModifiedGraphPaperLayout;

public class BasicAndAdvanced extends WizardPage implements WizardValidateListener, ActionListener, WizardListener {

    Params params;
    /**
     * Static and shared like the other page's panel; init clears it before adding components.
     */
    static JPanel panel = new JPanel();
    JRadioButton basic;
    JRadioButton advanced;
    ButtonGroup basic_advanced_group;

    DynamicSequencer dseq;
    DynamicListener dListener;
    JFileChooser filechooser;
    PushButton openParamFile;
    AccessibleContext ac;

    public BasicAndAdvanced(Params params, DynamicSequencer dseq) {
        super(panel, "Configuration Type");
        this.params = params;
        this.dseq = dseq;
        // The listener is created before init, because init attaches it to both radio buttons.
        dListener = new DynamicListener(this.dseq);
        init();
    }

    private void init() {
        panel.removeAll();
        panel.setLayout(new ModifiedGraphPaperLayout(new Dimension(442, 300)));
        panel.setBorder(new LineBorder(Color.GRAY));

        JPanel p1 = new JPanel();
        ac = p1.getAccessibleContext();
        ac.setAccessibleName("Typical or Custom panel");
        ac.setAccessibleDescription("Select Basic or Typical type configuration");
        p1.setLayout(new ModifiedGraphPaperLayout(new Dimension(400, 110)));

        JPanel p2 = new JPanel();
        p2.setLayout(new ModifiedGraphPaperLayout(new Dimension(400, 50)));



        // Typical starts selected, and the ButtonGroup keeps exactly one of the two selected
        // afterwards.
        basic = new JRadioButton("Typical (Recommended)", true);
        basic.setActionCommand("Basic");
        basic.setToolTipText("Typical");
        advanced = new JRadioButton("Custom");
        advanced.setActionCommand("Advanced");
        advanced.setToolTipText("Custom");
        basic_advanced_group = new ButtonGroup();
        basic_advanced_group.add(basic);
        basic_advanced_group.add(advanced);
        openParamFile = new PushButton("Browse");
        openParamFile.setMnemonic(KeyEvent.VK_R);
        openParamFile.setToolTipText("Select existing parameter file to load");
        filechooser = new JFileChooser();
        filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        ac = filechooser.getAccessibleContext();
        ac.setAccessibleName("Select file for loading");
        ac.setAccessibleDescription("Select existing parameter file to load");


        // Registered on both buttons, so one switch produces two item events: a deselection from
        // one button and a selection from the other.
        basic.addItemListener(dListener);
        advanced.addItemListener(dListener);

        p1.setOpaque(true);
        p1.setBorder(new LineBorder(Color.GRAY));
        p1.add(new JLabel("Select Configuration Type:"), new Rectangle(10, 10, 200, 20));
        p1.add(basic, new Rectangle(150, 40, 200, 20));
        p1.add(advanced, new Rectangle(150, 70, 200, 20));


        openParamFile.addActionListener(this);
        p2.add(new JLabel("Load an existing configuration:"), new Rectangle(10, 10, 170, 20));
        p2.add(openParamFile, new Rectangle(180, 10, 60, 20));


        panel.add(p1, new Rectangle(10, 10, 400, 110));
        panel.add(p2, new Rectangle(10, 170, 400, 50));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == openParamFile) {
            // Cancelling or closing the dialog returns something other than APPROVE_OPTION, and
            // then nothing is loaded.
            int fileOpenreturnVal = filechooser.showOpenDialog(null);
            if (fileOpenreturnVal == JFileChooser.APPROVE_OPTION) {
                if (params.loadParams(filechooser.getSelectedFile())) {
                    JOptionPane.showMessageDialog(null, "File " + filechooser.getSelectedFile().getName() + " loaded successfully", "File Loaded", JOptionPane.INFORMATION_MESSAGE);

                    // The flag is set only after a successful load and is never cleared here, so a
                    // later failed load leaves an earlier true value in place.
                    params.setIsPreloadedConfig(true);

                } else
                    JOptionPane.showMessageDialog(null, "Error in loading file " + filechooser.getSelectedFile().getName(), "File Load Error", JOptionPane.ERROR_MESSAGE);

            } else {
                System.out.println("did not select param file to load");
            }
        }
    }

    @Override
    public void wizardValidatePage(WizardEvent wizardEvent) {
        // Always lets the page pass, because it never cancels the event; it records only whether
        // Custom is selected.
        params.setIsAdvanced(advanced.isSelected());
    }

    @Override
    public void wizardSelectionChanged(WizardEvent wizardEvent) {
        if (this == wizardEvent.getPage())
            HelpUtils.setHelpID(getParent(), "cmt_configurationtype");
    }

    @Override
    public void wizardApplyState(WizardEvent wizardEvent) {
    }

    @Override
    public void wizardCanceled(WizardEvent wizardEvent) {
    }

    @Override
    public void wizardFinished(WizardEvent wizardEvent) {

    }
}
