/*
 * Collects the system name, a region and timezone pair, and a new root password confirmed by
 * typing it twice. Region names come from the sorted JDK zone ids, and choosing a region fires
 * itemStateChanged, which rebuilds the timezone list through fillTimezones. When the page is
 * shown, wizardSelectionChanged loads the values from Params. When it validates,
 * wizardValidatePage writes them back and reruns name generation only when the system name
 * changed. The protected constructor lets another page reuse this one with its own panel and help
 * topic.
 */
package oracle.onecommand.pages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.swing.JComboBox;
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
 * Wizard page of the Typical flow for the system name, region, timezone and new root password.
 * A new system name also derives the host, VIP, ILOM and SCAN names shown on the network pages.
 */
public class BasicSystemInfo extends WizardPage implements WizardListener, WizardValidateListener, ItemListener {
    /**
     * Static, so every instance of this page shares one panel, like the other pages.
     */
    static JPanel panel = new JPanel();

    /**
     * Every time-zone id of the JDK with a region part, such as America/Los_Angeles, sorted.
     */
    private static String[] zoneIDs = TimeZone.getAvailableIDs();
    static {
        // Sorting makes the region set and each region's timezone list come out in alphabetical
        // order.
        Arrays.sort(zoneIDs);
    }

    Params params;
    ValidationErrors errs;
    /**
     * Kept per instance so each constructor path shows its own help topic.
     */
    private String helpID;
    private JTextField systemName;
    private JComboBox regionList;
    private JComboBox timezoneList;
    private JPasswordField rootPasswd;
    private JPasswordField confirmPasswd;

    /**
     * The public constructor uses the shared static panel and the Typical flow's help topic.
     */
    public BasicSystemInfo(Params params) {
        this(params, panel, "typcmt_systeminformation");
    }

    /**
     * This parameter hides the static field, so init builds on whichever panel the caller passes.
     */
    protected BasicSystemInfo(Params params, JPanel panel, String helpID) {
        super(panel, "System Information");
        this.params = params;
        this.helpID = helpID;
        init(panel);
    }

    private void init(JPanel panel) {
        // Clears the panel first because the same panel may already hold components from an
        // earlier instance.
        panel.removeAll();
        panel.setLayout(new ModifiedGraphPaperLayout(new Dimension(442, 300)));
        panel.setBorder(new LineBorder(Color.GRAY));
        // The TreeSet removes duplicates and sorts: "America/Los_Angeles" and "America/New_York"
        // both add "America" once, while ids with no slash, such as "UTC", add nothing and so
        // cannot be chosen.
        TreeSet<String> regions = new TreeSet<String>();
        for (String id : zoneIDs)
            if (id.contains("/"))
                regions.add(id.substring(0, id.indexOf('/')));
        systemName = new JTextField();
        // A combo box built from an array selects its first entry, so the fillTimezones call at
        // the end of init lists that region's zones.
        regionList = new JComboBox(regions.toArray());
        timezoneList = new JComboBox();
        rootPasswd = new JPasswordField();
        confirmPasswd = new JPasswordField();
        systemName.getAccessibleContext().setAccessibleName("System Name");
        regionList.getAccessibleContext().setAccessibleName("Region");
        timezoneList.getAccessibleContext().setAccessibleName("Timezone");
        rootPasswd.getAccessibleContext().setAccessibleName("Root Password");
        confirmPasswd.getAccessibleContext().setAccessibleName("Confirm Root Password");
        panel.add(new JLabel("System Name:"), new Rectangle(10, 40, 160, 20));
        panel.add(systemName, new Rectangle(200, 40, 160, 20));
        panel.add(new JLabel("Region:"), new Rectangle(10, 70, 160, 20));
        panel.add(regionList, new Rectangle(200, 70, 160, 20));
        panel.add(new JLabel("Timezone:"), new Rectangle(10, 100, 160, 20));
        panel.add(timezoneList, new Rectangle(200, 100, 160, 20));
        panel.add(new JLabel("New Root Password:"), new Rectangle(10, 130, 160, 20));
        panel.add(rootPasswd, new Rectangle(200, 130, 160, 20));
        panel.add(new JLabel("Confirm Root Password:"), new Rectangle(10, 160, 160, 20));
        panel.add(confirmPasswd, new Rectangle(200, 160, 160, 20));
        // The listener is added after the combo box is filled, so building the list does not
        // trigger it.
        regionList.addItemListener(this);
        fillTimezones();
    }

    /**
     * Lists the timezones of the chosen region.
     */
    private void fillTimezones() {
        // Cleared first, so zones of the previous region never remain in the list.
        timezoneList.removeAllItems();
        for (String id : zoneIDs)
            if (id.startsWith(regionList.getSelectedItem() + "/"))
                timezoneList.addItem(id);
    }

    public void itemStateChanged(ItemEvent e) {
        // A region change fires a DESELECTED event and then a SELECTED one; the list is rebuilt
        // only on the second.
        if (e.getStateChange() == ItemEvent.SELECTED)
            fillTimezones();
    }

    private boolean isValidData() {
        errs = new ValidationErrors();
        // The host name rule lives in utils.isValidHostName.
        if (!utils.isValidHostName(systemName.getText()))
            errs.addError("Invalid System Name");
        // Compares the char arrays without making Strings; two empty fields are equal, so an empty
        // password passes.
        if (!Arrays.equals(rootPasswd.getPassword(), confirmPasswd.getPassword()))
            errs.addError("The root passwords do not match");
        // Both errors, if any, appear in one display.
        if (errs.hasErrors()) {
            errs.displayErrors();
            return false;
        }
        return true;
    }

    public void wizardSelectionChanged(WizardEvent wizardEvent) {
        // Reacts only when this page becomes current.
        if (this == wizardEvent.getPage()) {
            systemName.setText(params.getSystemName());
            // Selecting the region lists its timezones before the stored one is selected.
            regionList.setSelectedItem(params.getRegion());
            // If the stored timezone is not in the list, the current selection stays.
            timezoneList.setSelectedItem(params.getTimezone());
            rootPasswd.setText(params.getRootpasswd());
            // The confirmation is loaded from the same stored value, so coming back to the page
            // passes the match check without retyping.
            confirmPasswd.setText(params.getRootpasswd());
            HelpUtils.setHelpID(getParent(), helpID);
        }
    }

    public void wizardApplyState(WizardEvent wizardEvent) {
    }

    public void wizardCanceled(WizardEvent wizardEvent) {
    }

    public void wizardFinished(WizardEvent wizardEvent) {
    }

    public void wizardValidatePage(WizardEvent wizardEvent) {
        if (isValidData()) {
            // Names are derived only from a changed system name, so names edited on the network
            // pages stay when the page is passed again.
            if (!systemName.getText().equals(params.getSystemName())) {
                // The name is stored before the names derived from it are generated.
                params.setSystemName(systemName.getText());
                params.generateNamesfromPrefix(systemName.getText());
            }
            params.setRegion((String) regionList.getSelectedItem());
            // Stored as whatever the list holds when leaving, which can be a different zone than
            // the one loaded.
            params.setTimezone((String) timezoneList.getSelectedItem());
            params.setRootpasswd(new String(rootPasswd.getPassword()));
        } else {
            ((Cancelable) wizardEvent).cancel();
        }
    }
}
