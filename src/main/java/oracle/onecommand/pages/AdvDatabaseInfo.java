/*
 * Collects the database settings of the Custom flow: the name, block size, backup location,
 * deployment type, class and language from fixed lists, and the character set, territory and
 * database language as free text. When the page is shown, wizardSelectionChanged copies each value
 * from Params into its field. When the wizard asks to leave, wizardValidatePage checks only the
 * name; on failure it cancels the event so the page stays, and on success it writes all nine
 * values back to Params.
 */
package oracle.onecommand.pages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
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
import oracle.onecommand.data.utils;
import oracle.onecommand.ui.ModifiedGraphPaperLayout;

/**
 * Wizard page of the Custom flow for the database: name, block size, backup location, deployment
 * type, class, language, character set, territory and database language.
 */
public class AdvDatabaseInfo extends WizardPage implements WizardListener, WizardValidateListener {
    /**
     * Static, so every instance of this page shares one panel, like the other pages.
     */
    static JPanel panel = new JPanel();

    /**
     * Shared settings object, read when the page is shown and written when it validates.
     */
    Params params;
    /**
     * A new error list is made on each validation.
     */
    ValidationErrors errs;
    private JTextField dbName;
    private JComboBox dbBlkSize;
    private JComboBox dbBackup;
    private JComboBox dbDeployment;
    private JComboBox dbClass;
    private JComboBox dbLanguage;
    private JTextField dbCharset;
    private JTextField dbTeritory;
    private JTextField dbLang;

    /**
     * Block sizes in bytes, held as strings so a stored String value can select its entry
     * directly.
     */
    private static String[] blkSizeList = {"2048", "4096", "8192", "16384", "32768"};
    /**
     * Choices for the backup location field.
     */
    private static String[] backupList = {"Local", "External"};
    /**
     * Choices for the deployment type field.
     */
    private static String[] deploymentList = {"RAC", "RAC-One", "Enterprise Edition"};

    public AdvDatabaseInfo(Params params) {
        super(panel, "Database Information");
        this.params = params;
        init();
    }

    private void init() {
        // Clears the static shared panel so a second instance does not stack a second set of
        // fields onto it.
        panel.removeAll();
        panel.setLayout(new ModifiedGraphPaperLayout(new Dimension(442, 300)));
        panel.setBorder(new LineBorder(Color.GRAY));
        dbName = new JTextField();
        dbBlkSize = new JComboBox(blkSizeList);
        dbBackup = new JComboBox(backupList);
        dbDeployment = new JComboBox(deploymentList);
        // The class and language lists are the static arrays of BasicDatabaseInfo, so both pages
        // offer the same choices.
        dbClass = new JComboBox(BasicDatabaseInfo.dbClasslist);
        dbLanguage = new JComboBox(BasicDatabaseInfo.dbLangList);
        dbCharset = new JTextField();
        dbTeritory = new JTextField();
        dbLang = new JTextField();
        // Labels and fields are parallel arrays; labels[i] describes fields[i], so both must be
        // kept in the same order and length.
        String[] labels = {"Database Name", "Block Size", "Backup Location", "Deployment Type", "Database Class",
                           "Language", "Character Set", "Territory", "Database Language"};
        JComponent[] fields = {dbName, dbBlkSize, dbBackup, dbDeployment, dbClass, dbLanguage, dbCharset, dbTeritory, dbLang};
        // Row i is placed at y = 10 + 30 * i, so row 0 sits at 10 and the ninth row, i = 8, at
        // 250, which still fits in the 300-high layout.
        for (int i = 0; i < fields.length; i++) {
            // Each label also becomes the field's accessible name, which is how screen readers and
            // tests find the field.
            fields[i].getAccessibleContext().setAccessibleName(labels[i]);
            panel.add(new JLabel(labels[i] + ":"), new Rectangle(10, 10 + 30 * i, 160, 20));
            panel.add(fields[i], new Rectangle(200, 10 + 30 * i, 200, 20));
        }
    }

    private boolean isValidData() {
        errs = new ValidationErrors();
        // Only the name is checked through utils.isValidDBName; the text fields for character set,
        // territory and database language accept anything.
        if (!utils.isValidDBName(dbName.getText()))
            errs.addError("Invalid Database Name. The database name must include only alphanumeric or # or _ characters");
        // On errors the message is shown before returning false, so the caller only needs to
        // cancel.
        if (errs.hasErrors()) {
            errs.displayErrors();
            return false;
        }
        return true;
    }

    public void wizardSelectionChanged(WizardEvent wizardEvent) {
        // Runs only when this page becomes the current page.
        if (this == wizardEvent.getPage()) {
            // The stored name and block size are passed through params.splitInArray1 before they
            // are shown; the other values are shown as stored.
            dbName.setText(params.splitInArray1(params.getDBName()));
            // These combo boxes are not editable, so a stored value that is not in a list leaves
            // that list's current selection unchanged.
            dbBlkSize.setSelectedItem(params.splitInArray1(params.getDBBlkSize()));
            dbBackup.setSelectedItem(params.getDBBackup());
            dbDeployment.setSelectedItem(params.getDBdeploymentOption());
            dbClass.setSelectedItem(params.getDBClass());
            dbLanguage.setSelectedItem(params.getLanguage());
            dbCharset.setText(params.getDBCharset());
            dbTeritory.setText(params.getDBTeritory());
            dbLang.setText(params.getDBLang());
            HelpUtils.setHelpID(getParent(), "cmtadv_databaseinformation");
        }
    }

    public void wizardApplyState(WizardEvent wizardEvent) {
    }

    public void wizardCanceled(WizardEvent wizardEvent) {
    }

    public void wizardFinished(WizardEvent wizardEvent) {
    }

    public void wizardValidatePage(WizardEvent wizardEvent) {
        // If validation fails, nothing is written and the cancelled event keeps the wizard here.
        if (isValidData()) {
            params.setDBName(dbName.getText());
            // The casts rely on every combo list holding String items.
            params.setDBBlkSize((String) dbBlkSize.getSelectedItem());
            params.setDBBackup((String) dbBackup.getSelectedItem());
            params.setDBdeploymentOption((String) dbDeployment.getSelectedItem());
            params.setDBClass((String) dbClass.getSelectedItem());
            params.setLanguage((String) dbLanguage.getSelectedItem());
            params.setDBCharset(dbCharset.getText());
            params.setDBTeritory(dbTeritory.getText());
            params.setDBLang(dbLang.getText());
        } else {
            ((Cancelable) wizardEvent).cancel();
        }
    }
}
