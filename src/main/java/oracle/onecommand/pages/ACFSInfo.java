/*
 * Collects whether the Cloud FileSystem is configured, its mount point and its size, and writes
 * them to the shared Params only after the page validates. When the page is shown,
 * wizardSelectionChanged loads the three values from Params and ties the fields' enabled state to
 * the box. When the wizard asks to leave the page, wizardValidatePage runs isValidData. On errors
 * it shows them and cancels the event, so the page stays; otherwise it stores the flag as "True"
 * or "False" and the texts as typed.
 */
package oracle.onecommand.pages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.onecommand.data.Params;
import oracle.onecommand.data.ValidationErrors;
import oracle.onecommand.ui.ModifiedGraphPaperLayout;

/**
 * Wizard page for the Cloud FileSystem: whether to configure it, its mount point and its size.
 * The fields are used, and checked, only while the box is ticked.
 */
public class ACFSInfo extends WizardPage implements WizardListener, WizardValidateListener, ActionListener {
    /**
     * Static, so every instance of this page shares one panel, like the other pages.
     */
    static JPanel panel = new JPanel();

    /**
     * Settings object passed in by the caller: read each time the page is shown and written only
     * on a successful validation.
     */
    Params params;
    /**
     * Rebuilt on every validation, so errors from an earlier attempt never carry over.
     */
    ValidationErrors errs;
    private JCheckBox configCloudFS;
    private JTextField mountPoint;
    private JTextField sizeGB;

    public ACFSInfo(Params params) {
        super(panel, "Cloud FileSystem");
        this.params = params;
        init();
    }

    private void init() {
        // The panel is static, so without this a second instance would add a second set of
        // components to the same panel.
        panel.removeAll();
        // Components are placed at fixed rectangles (x, y, width, height) on a 442 by 300 grid.
        panel.setLayout(new ModifiedGraphPaperLayout(new Dimension(442, 300)));
        panel.setBorder(new LineBorder(Color.GRAY));
        configCloudFS = new JCheckBox("Configure Cloud FileSystem", false);
        mountPoint = new JTextField();
        sizeGB = new JTextField();
        mountPoint.getAccessibleContext().setAccessibleName("Mount Point");
        sizeGB.getAccessibleContext().setAccessibleName("Size in GB");
        panel.add(configCloudFS, new Rectangle(10, 20, 250, 20));
        panel.add(new JLabel("Mount Point:"), new Rectangle(10, 60, 160, 20));
        panel.add(mountPoint, new Rectangle(200, 60, 160, 20));
        panel.add(new JLabel("Size (GB):"), new Rectangle(10, 90, 160, 20));
        panel.add(sizeGB, new Rectangle(200, 90, 160, 20));
        configCloudFS.addActionListener(this);
        // The box starts unticked, so this leaves both fields disabled until it is ticked.
        enableFields();
    }

    /**
     * Fields are only disabled, never cleared, so their text survives unticking and is still saved
     * by wizardValidatePage.
     */
    private void enableFields() {
        mountPoint.setEnabled(configCloudFS.isSelected());
        sizeGB.setEnabled(configCloudFS.isSelected());
    }

    public void actionPerformed(ActionEvent e) {
        // The box is the only component this page registers as a listener on; the check keeps it
        // that way if more are added.
        if (e.getSource() == configCloudFS)
            enableFields();
    }

    private boolean isValidData() {
        errs = new ValidationErrors();
        if (configCloudFS.isSelected()) {
            // An empty field gives a relative path and fails, as does "u01"; on Unix "/u01/acfs"
            // passes.
            if (!new File(mountPoint.getText()).isAbsolute())
                errs.addError("Invalid Cloud FileSystem mount point; enter an absolute path");
            // The nine-digit cap keeps parseInt below 2^31-1, so it cannot overflow, and the
            // short-circuit means parseInt only sees matching text; "", "-5" and "1.5" fail the
            // pattern, while "0" and "000" fail the zero test.
            if (!sizeGB.getText().matches("\\d{1,9}") || Integer.parseInt(sizeGB.getText()) == 0)
                errs.addError("Invalid Cloud FileSystem size; enter a whole number of GB above zero");
        }
        // Both checks run before this point, so a bad mount point and a bad size are reported
        // together in one display.
        if (errs.hasErrors()) {
            errs.displayErrors();
            return false;
        }
        return true;
    }

    public void wizardSelectionChanged(WizardEvent wizardEvent) {
        // The wizard sends this event on every page change; only the page becoming current reloads
        // its fields.
        if (this == wizardEvent.getPage()) {
            // Any stored flag other than "True" in some case, including null, leaves the box
            // unticked.
            configCloudFS.setSelected("True".equalsIgnoreCase(params.getCloudFSIsconfig()));
            mountPoint.setText(params.getCloudFSmntpnt());
            sizeGB.setText(params.getCloudFSsize());
            // setSelected does not fire an ActionEvent, so actionPerformed will not run and the
            // enabled state has to be set here.
            enableFields();
            HelpUtils.setHelpID(getParent(), "cmtadv_cloudfs");
        }
    }

    public void wizardApplyState(WizardEvent wizardEvent) {
    }

    public void wizardCanceled(WizardEvent wizardEvent) {
    }

    public void wizardFinished(WizardEvent wizardEvent) {
    }

    public void wizardValidatePage(WizardEvent wizardEvent) {
        // A cancelled event keeps the wizard on this page and leaves Params unchanged.
        if (isValidData()) {
            params.setCloudFSIsconfig(configCloudFS.isSelected() ? "True" : "False");
            params.setCloudFSmntpnt(mountPoint.getText());
            params.setCloudFSsize(sizeGB.getText());
        } else {
            ((Cancelable) wizardEvent).cancel();
        }
    }
}
