/*
 * Collects whether Automatic Service Request is configured, plus its optional proxy server and its
 * online account name and password. When the page is shown, wizardSelectionChanged copies the
 * values from Params into the fields, and enableFields keeps the three fields enabled only while
 * the box is ticked. On leaving, wizardValidatePage calls isValidData. If any errors were
 * collected, it shows them all together and cancels the wizard event so the page stays; otherwise
 * it writes the flag as "True" or "False" and the three texts back to Params.
 */
package oracle.onecommand.pages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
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
import oracle.onecommand.data.utils;
import oracle.onecommand.ui.ModifiedGraphPaperLayout;

/**
 * Wizard page for Automatic Service Request: whether to configure it, and its proxy server and
 * online account. The fields are used, and checked, only while the box is ticked.
 */
public class ASRInfo extends WizardPage implements WizardListener, WizardValidateListener, ActionListener {
    /**
     * Static, so every instance of this page shares one panel, like the other pages.
     */
    static JPanel panel = new JPanel();

    /**
     * Shared settings that the page reads on show and writes on a successful validation.
     */
    Params params;
    /**
     * Replaced on every validation, so only the current attempt's errors are shown.
     */
    ValidationErrors errs;
    private JCheckBox configASR;
    private JTextField proxy;
    private JTextField user;
    private JPasswordField passwd;

    public ASRInfo(Params params) {
        super(panel, "ASR Information");
        this.params = params;
        init();
    }

    private void init() {
        // The panel is static and shared, so old components are removed before this instance adds
        // its own.
        panel.removeAll();
        panel.setLayout(new ModifiedGraphPaperLayout(new Dimension(442, 300)));
        panel.setBorder(new LineBorder(Color.GRAY));
        configASR = new JCheckBox("Configure ASR", false);
        proxy = new JTextField();
        user = new JTextField();
        passwd = new JPasswordField();
        proxy.getAccessibleContext().setAccessibleName("ASR Proxy Server");
        user.getAccessibleContext().setAccessibleName("ASR User Name");
        passwd.getAccessibleContext().setAccessibleName("ASR Password");
        panel.add(configASR, new Rectangle(10, 20, 200, 20));
        panel.add(new JLabel("Proxy Server:"), new Rectangle(10, 60, 160, 20));
        panel.add(proxy, new Rectangle(200, 60, 160, 20));
        panel.add(new JLabel("Online Account User Name:"), new Rectangle(10, 90, 160, 20));
        panel.add(user, new Rectangle(200, 90, 160, 20));
        panel.add(new JLabel("Online Account Password:"), new Rectangle(10, 120, 160, 20));
        panel.add(passwd, new Rectangle(200, 120, 160, 20));
        configASR.addActionListener(this);
        // The box starts unticked, so all three fields begin disabled.
        enableFields();
    }

    /**
     * Disabling keeps the typed text; it is still saved when the box is unticked.
     */
    private void enableFields() {
        proxy.setEnabled(configASR.isSelected());
        user.setEnabled(configASR.isSelected());
        passwd.setEnabled(configASR.isSelected());
    }

    public void actionPerformed(ActionEvent e) {
        // Only the box has this page as its action listener.
        if (e.getSource() == configASR)
            enableFields();
    }

    private boolean isValidData() {
        errs = new ValidationErrors();
        if (configASR.isSelected()) {
            // Only emptiness is checked, so a user name of blanks passes.
            if (user.getText().isEmpty())
                errs.addError("Enter the ASR online account user name");
            // The length of the char array is checked, so the password is never turned into a
            // String here.
            if (passwd.getPassword().length == 0)
                errs.addError("Enter the ASR online account password");
            // A proxy is optional; it may be given with its domain.
            if (!proxy.getText().isEmpty() && !utils.isValidDomainName(proxy.getText()))
                errs.addError("Invalid ASR proxy server name");
        }
        // Up to three errors collected above are shown in one display.
        if (errs.hasErrors()) {
            errs.displayErrors();
            return false;
        }
        return true;
    }

    public void wizardSelectionChanged(WizardEvent wizardEvent) {
        // Reacts only when this page becomes the current one.
        if (this == wizardEvent.getPage()) {
            // A null or any other stored value leaves the box unticked.
            configASR.setSelected("True".equalsIgnoreCase(params.getASRIsconfig()));
            proxy.setText(params.getASRproxy());
            user.setText(params.getASRuser());
            passwd.setText(params.getASRpasswd());
            // Needed because setSelected fires no ActionEvent, so actionPerformed would not update
            // the fields.
            enableFields();
            HelpUtils.setHelpID(getParent(), "cmtadv_asr");
        }
    }

    public void wizardApplyState(WizardEvent wizardEvent) {
    }

    public void wizardCanceled(WizardEvent wizardEvent) {
    }

    public void wizardFinished(WizardEvent wizardEvent) {
    }

    public void wizardValidatePage(WizardEvent wizardEvent) {
        // On failure nothing is written to Params and the cancel keeps the wizard on this page.
        if (isValidData()) {
            params.setASRIsconfig(configASR.isSelected() ? "True" : "False");
            params.setASRproxy(proxy.getText());
            params.setASRuser(user.getText());
            // Params keeps the password as a String built from the field's char array.
            params.setASRpasswd(new String(passwd.getPassword()));
        } else {
            ((Cancelable) wizardEvent).cancel();
        }
    }
}
