/*
 * Builds a wizard page that collects node hostnames and IPs, plus a netmask and gateway, for three
 * networks. Params keys these networks as 1, 2 and 3, with columns for two nodes each. When the
 * page becomes current, wizardSelectionChanged fills the fields from Params. While the user edits,
 * pressing Enter in a network's node 1 IP or mask field, or leaving it, fills in the node 2 IP or
 * the gateway. On validation, isValidData checks every field and either all three networks are
 * written back to Params or the wizard event is cancelled.
 */
package oracle.onecommand.pages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;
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
 * One instance serves as the wizard, validation, action and focus listener; init attaches it as
 * action and focus listener to six of its own text fields, and the handlers tell them apart by
 * event source.
 */
public class AdvNetworkInfo2 extends WizardPage implements WizardListener, WizardValidateListener, ActionListener, FocusListener {

    /**
     * Static, so every instance of this page shares one panel; init() replaces its components
     * for each instance that is constructed.
     */
    static JPanel panel = new JPanel();
    /**
     * Shared model: it is read when the page is entered, written when validation passes, and
     * indexed by network number 1 to 3.
     */
    Params params;
    /**
     * Replaced on every isValidData call, so errors from an earlier validation never carry over.
     */
    ValidationErrors errs;

    JPanel panel1;
    JPanel panel2;
    JPanel panel3;

    /**
     * Each array holds one field per node: index 0 is node 1 and index 1 is node 2, matching the
     * Node1/Node2 column headers in panel1.
     */
    private JTextField[] net1Hostname; //bond1
    private JTextField[] net1IP;
    private JTextField[] net2Hostname; //bond2
    private JTextField[] net2IP;
    private JTextField[] net3Hostname; //xbond0
    private JTextField[] net3IP;
    private JTextField net1Mask;
    private JTextField net1gateWay;
    private JTextField net2Mask;
    private JTextField net2gateWay;
    private JTextField net3Mask;
    private JTextField net3gateWay;

    private JLabel net1;
    private JLabel net2;
    private JLabel net3;

    /**
     * The selected item of each combo box is what wizardValidatePage stores as the interface name
     * for its network.
     */
    private JComboBox net1IfName;
    private JComboBox net2IfName;
    private JComboBox net3IfName;

    /**
     * net1IfList supplies the choices for both network 1 and network 2; net3IfList is used only
     * for network 3.
     */
    private static String[] net1IfList = {"bond1", "bond2"};
    private static String[] net3IfList = {"bond0", "xbond0"};

    /**
     * The static panel is handed to WizardPage before init fills it, so every instance shows the
     * same panel object with whatever the latest init put in it.
     */
    public AdvNetworkInfo2(Params params) {
        super(panel, "Other Network");
        this.params = params;
        init();
    }

    /**
     * Clears the shared panel first, so a second instance does not stack a second set of
     * sub-panels over the first one.
     */
    private void init() {

        panel.removeAll();
        //set Layout
        panel.setLayout(new ModifiedGraphPaperLayout(new Dimension(442, 300)));
        panel.setBorder(new LineBorder(Color.GRAY));

        //Initialize variables
        net1Hostname = new JTextField[2];
        net1Hostname[0] = new JTextField();
        net1Hostname[1] = new JTextField();
        net1IP = new JTextField[2];
        net1IP[0] = new JTextField();
        net1IP[1] = new JTextField();

        net2Hostname = new JTextField[2];
        net2Hostname[0] = new JTextField();
        net2Hostname[1] = new JTextField();
        net2IP = new JTextField[2];
        net2IP[0] = new JTextField();
        net2IP[1] = new JTextField();

        net3Hostname = new JTextField[2];
        net3Hostname[0] = new JTextField();
        net3Hostname[1] = new JTextField();
        net3IP = new JTextField[2];
        net3IP[0] = new JTextField();
        net3IP[1] = new JTextField();

        net1Mask = new JTextField();
        net1gateWay = new JTextField();
        net2Mask = new JTextField();
        net2gateWay = new JTextField();
        net3Mask = new JTextField();
        net3gateWay = new JTextField();
        net1IfName = new JComboBox(net1IfList);
        net2IfName = new JComboBox(net1IfList);
        net3IfName = new JComboBox(net3IfList);

        // Networks 1 and 2 share one list but default to different entries (index 0, then index
        // 1). wizardSelectionChanged replaces these defaults only when Params holds a non-empty
        // interface name.
        net1IfName.setSelectedIndex(0);
        net2IfName.setSelectedIndex(1);
        net3IfName.setSelectedIndex(1);

        // These label texts are fixed here; only net3 is relabelled later, from Params, in
        // wizardSelectionChanged.
        net1 = new JLabel("bond1");
        net2 = new JLabel("bond2");
        net3 = new JLabel("xbond0");

        //  Set Accessible name
        for (int i = 0; i < 2; i++) {
            net1Hostname[i].getAccessibleContext().setAccessibleName("Net1-" + i);
            net1IP[i].getAccessibleContext().setAccessibleName("Net1 IP-" + i);
            net2Hostname[i].getAccessibleContext().setAccessibleName("Net2-" + i);
            net2IP[i].getAccessibleContext().setAccessibleName("Net2 IP-" + i);
            net3Hostname[i].getAccessibleContext().setAccessibleName("Net3-" + i);
            net3IP[i].getAccessibleContext().setAccessibleName("Net3 IP-" + i);
        }

        net1Mask.getAccessibleContext().setAccessibleName("Net1 Mask");
        net1gateWay.getAccessibleContext().setAccessibleName("Net1 GateWay");
        net2Mask.getAccessibleContext().setAccessibleName("Net2 Mask");
        net2gateWay.getAccessibleContext().setAccessibleName("Net2 GateWay");
        net3Mask.getAccessibleContext().setAccessibleName("Net3 Mask");
        net3gateWay.getAccessibleContext().setAccessibleName("Net3 GateWay");


        //Set layout of panels
        panel1 = new JPanel(new ModifiedGraphPaperLayout(new Dimension(442, 100)));
        panel1.setBorder(new LineBorder(Color.GRAY));

        panel2 = new JPanel(new ModifiedGraphPaperLayout(new Dimension(442, 80)));
        panel2.setBorder(new LineBorder(Color.GRAY));

        panel3 = new JPanel(new ModifiedGraphPaperLayout(new Dimension(442, 80)));
        panel3.setBorder(new LineBorder(Color.GRAY));

        //Panel 1 components
        panel1.add(new JLabel("Node1-Name"), new Rectangle(70, 10, 80, 20));
        panel1.add(new JLabel("Node1-IP"), new Rectangle(150, 10, 90, 20));
        panel1.add(new JLabel("Node2-Name"), new Rectangle(250, 10, 80, 20));
        panel1.add(new JLabel("Node2-IP"), new Rectangle(330, 10, 90, 20));

        panel1.add(net1, new Rectangle(10, 40, 50, 20));
        panel1.add(net1Hostname[0], new Rectangle(70, 40, 70, 20));
        panel1.add(net1IP[0], new Rectangle(150, 40, 90, 20));
        panel1.add(net1Hostname[1], new Rectangle(250, 40, 70, 20));
        panel1.add(net1IP[1], new Rectangle(330, 40, 90, 20));

        panel1.add(new JLabel("Netmask"), new Rectangle(10, 70, 50, 20));
        panel1.add(net1Mask, new Rectangle(70, 70, 90, 20));
        panel1.add(new JLabel("Gateway"), new Rectangle(170, 70, 50, 20));
        panel1.add(net1gateWay, new Rectangle(230, 70, 90, 20));

        //Panel 2 components
        panel2.add(net2, new Rectangle(10, 10, 50, 20));
        panel2.add(net2Hostname[0], new Rectangle(70, 10, 70, 20));
        panel2.add(net2IP[0], new Rectangle(150, 10, 90, 20));
        panel2.add(net2Hostname[1], new Rectangle(250, 10, 70, 20));
        panel2.add(net2IP[1], new Rectangle(330, 10, 90, 20));

        panel2.add(new JLabel("Netmask"), new Rectangle(10, 40, 50, 20));
        panel2.add(net2Mask, new Rectangle(70, 40, 90, 20));
        panel2.add(new JLabel("Gateway"), new Rectangle(170, 40, 50, 20));
        panel2.add(net2gateWay, new Rectangle(230, 40, 90, 20));

        //Panel 3 components
        panel3.add(net3, new Rectangle(10, 10, 50, 20));
        panel3.add(net3Hostname[0], new Rectangle(70, 10, 70, 20));
        panel3.add(net3IP[0], new Rectangle(150, 10, 90, 20));
        panel3.add(net3Hostname[1], new Rectangle(250, 10, 70, 20));
        panel3.add(net3IP[1], new Rectangle(330, 10, 90, 20));

        panel3.add(new JLabel("Netmask"), new Rectangle(10, 40, 50, 20));
        panel3.add(net3Mask, new Rectangle(70, 40, 90, 20));
        panel3.add(new JLabel("Gateway"), new Rectangle(170, 40, 50, 20));
        panel3.add(net3gateWay, new Rectangle(230, 40, 90, 20));

        //add panels
        panel.add(panel1, new Rectangle(5, 5, 430, 100));
        panel.add(panel2, new Rectangle(5, 110, 430, 80));
        panel.add(panel3, new Rectangle(5, 195, 430, 80));


        //Set Listeners
        net1IP[0].addActionListener(this);
        net1IP[0].addFocusListener(this);
        net1Mask.addActionListener(this);
        net1Mask.addFocusListener(this);
        net2IP[0].addActionListener(this);
        net2IP[0].addFocusListener(this);
        net2Mask.addActionListener(this);
        net2Mask.addFocusListener(this);
        net3IP[0].addActionListener(this);
        net3IP[0].addFocusListener(this);
        net3Mask.addActionListener(this);
        net3Mask.addFocusListener(this);
    }

    private boolean isValidData() {
        errs = new ValidationErrors();

        //HostName
        for (int i = 0; i < 2; i++)
            if (!net1Hostname[i].getText().isEmpty() && !utils.isValidHostName(net1Hostname[i].getText()))
                errs.addError("Invalid " + params.getIfNetName(1) + " HostName" + (i + 1));

        //IP
        for (int i = 0; i < 2; i++)
            if (!net1IP[i].getText().isEmpty() && !utils.isValidIP(net1IP[i].getText()))
                errs.addError("Invalid " + params.getIfNetName(1) + " IP" + (i + 1));

        //Mask
        if (!net1Mask.getText().isEmpty() && !utils.isValidMask(net1Mask.getText()))
            errs.addError("Invalid " + params.getIfNetName(1) + " NetMask");

        //Gateway
        if (!net1gateWay.getText().isEmpty() && !utils.isValidIP(net1gateWay.getText()))
            errs.addError("Invalid " + params.getIfNetName(1) + " Gateway");

        //check if IP2 and mask is present if IP1 is given
        if (!net1IP[0].getText().isEmpty()) {
            // Only node 1's IP triggers these requirements; filling only node 2's IP requires
            // nothing of node 1 or the mask.
            if (net1IP[1].getText().isEmpty())
                errs.addError("Invalid " + params.getIfNetName(1) + " IP2");
            // An empty mask is reported here, while a non-empty but malformed mask was already
            // reported above. Either way each case adds at most one NetMask error.
            if (net1Mask.getText().isEmpty())
                errs.addError("Invalid " + params.getIfNetName(1) + " NetMask");
        }

        //Net2 HostName
        for (int i = 0; i < 2; i++)
            if (!net2Hostname[i].getText().isEmpty() && !utils.isValidHostName(net2Hostname[i].getText()))
                errs.addError("Invalid " + params.getIfNetName(2) + " HostName" + (i + 1));

        //Net2 IP
        for (int i = 0; i < 2; i++)
            if (!net2IP[i].getText().isEmpty() && !utils.isValidIP(net2IP[i].getText()))
                errs.addError("Invalid " + params.getIfNetName(2) + " IP" + (i + 1));

        //Net2 Mask
        if (!net2Mask.getText().isEmpty() && !utils.isValidMask(net2Mask.getText()))
            errs.addError("Invalid " + params.getIfNetName(2) + " NetMask");

        //Net2 Gateway
        if (!net2gateWay.getText().isEmpty() && !utils.isValidIP(net2gateWay.getText()))
            errs.addError("Invalid " + params.getIfNetName(2) + " Gateway");

        if (!net2IP[0].getText().isEmpty()) {
            if (net2IP[1].getText().isEmpty())
                errs.addError("Invalid " + params.getIfNetName(2) + " IP2");
            if (net2Mask.getText().isEmpty())
                errs.addError("Invalid " + params.getIfNetName(2) + " NetMask");
        }

        //Net3 HostName
        for (int i = 0; i < 2; i++)
            if (!net3Hostname[i].getText().isEmpty() && !utils.isValidHostName(net3Hostname[i].getText()))
                errs.addError("Invalid " + params.getIfNetName(3) + " HostName" + (i + 1));

        //Net3 IP
        for (int i = 0; i < 2; i++)
            if (!net3IP[i].getText().isEmpty() && !utils.isValidIP(net3IP[i].getText()))
                errs.addError("Invalid " + params.getIfNetName(3) + " IP" + (i + 1));

        //Net3 Mask
        if (!net3Mask.getText().isEmpty() && !utils.isValidMask(net3Mask.getText()))
            errs.addError("Invalid " + params.getIfNetName(3) + " NetMask");

        //Net3 Gateway
        if (!net3gateWay.getText().isEmpty() && !utils.isValidIP(net3gateWay.getText()))
            errs.addError("Invalid " + params.getIfNetName(3) + " Gateway");

        if (!net3IP[0].getText().isEmpty()) {
            if (net3IP[1].getText().isEmpty())
                errs.addError("Invalid " + params.getIfNetName(3) + " IP2");
            if (net3Mask.getText().isEmpty())
                errs.addError("Invalid " + params.getIfNetName(3) + " NetMask");
        }

        // Errors are reported only after all three networks are checked, so one dialog lists every
        // problem at once.
        if (errs.hasErrors()) {
            errs.displayErrors();
            return false;
        } else
            return true;

    }

    @Override
    public void wizardSelectionChanged(WizardEvent wizardEvent) {
        // Selection changes that name a different page are ignored, so the fields are refilled
        // only on entering this page.
        if (this == wizardEvent.getPage()) {

            // Once a parameter file has been loaded, the auto-fill listeners are detached and
            // nothing in this class re-adds them. Loaded node 2 IPs and gateways are then not
            // overwritten by later edits to node 1 IP or mask. Removing listeners again on a later
            // entry has no effect.
            if (params.isIsPreloadedConfig()) {
                net1IP[0].removeActionListener(this);
                net1IP[0].removeFocusListener(this);
                net1Mask.removeActionListener(this);
                net1Mask.removeFocusListener(this);
                net2IP[0].removeActionListener(this);
                net2IP[0].removeFocusListener(this);
                net2Mask.removeActionListener(this);
                net2Mask.removeFocusListener(this);
                net3IP[0].removeActionListener(this);
                net3IP[0].removeFocusListener(this);
                net3Mask.removeActionListener(this);
                net3Mask.removeFocusListener(this);
            }
            String vals[];

            //Net1
            vals = params.splitInArray(params.getNetName(1));
            net1Hostname[0].setText(vals[0]);
            net1Hostname[1].setText(vals[1]);

            vals = params.splitInArray(params.getNetIP(1));
            net1IP[0].setText(vals[0]);
            net1IP[1].setText(vals[1]);

            net1Mask.setText(params.getMask(1));
            net1gateWay.setText(params.getGateway(1));
            // An empty stored name keeps the default chosen in init. These combo boxes are not
            // editable, so a stored name that is not in the list leaves the selection unchanged.
            if (!params.getIfNetName(1).isEmpty())
                net1IfName.setSelectedItem(params.getIfNetName(1));


            //Net2
            vals = params.splitInArray(params.getNetName(2));
            net2Hostname[0].setText(vals[0]);
            net2Hostname[1].setText(vals[1]);

            vals = params.splitInArray(params.getNetIP(2));
            net2IP[0].setText(vals[0]);
            net2IP[1].setText(vals[1]);

            net2Mask.setText(params.getMask(2));
            net2gateWay.setText(params.getGateway(2));
            if (!params.getIfNetName(2).isEmpty())
                net2IfName.setSelectedItem(params.getIfNetName(2));


            //Net3
            vals = params.splitInArray(params.getNetName(3));
            net3Hostname[0].setText(vals[0]);
            net3Hostname[1].setText(vals[1]);

            vals = params.splitInArray(params.getNetIP(3));
            net3IP[0].setText(vals[0]);
            net3IP[1].setText(vals[1]);

            net3Mask.setText(params.getMask(3));
            net3gateWay.setText(params.getGateway(3));
            if (!params.getIfNetName(3).isEmpty())
                net3IfName.setSelectedItem(params.getIfNetName(3));

            // Points the wizard's help at this page's topic each time the page is entered.
            HelpUtils.setHelpID(getParent(), "cmtadv_othernetwork");

            //Set the labels
            net3.setText(params.getIfNetName(3));

        }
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

    @Override
    public void wizardValidatePage(WizardEvent wizardEvent) {
        // On success every field of all three networks is written back, empty ones included, so
        // clearing a field here also clears what Params holds. On failure the event is cancelled
        // and the wizard stays on this page; the cast requires the validation event to implement
        // Cancelable.
        if (isValidData()) {
            params.setGateway(net1gateWay.getText(), 1);
            params.setMask(net1Mask.getText(), 1);
            params.setNetName(new String[]{net1Hostname[0].getText(), net1Hostname[1].getText()}, 1);
            params.setNetIP(new String[]{net1IP[0].getText(), net1IP[1].getText()}, 1);
            // The interface name comes from the combo box, whereas isValidData's messages used the
            // value stored before this write.
            params.setIfNetName((String) net1IfName.getSelectedItem(), 1);

            params.setGateway(net2gateWay.getText(), 2);
            params.setMask(net2Mask.getText(), 2);
            params.setNetName(new String[]{net2Hostname[0].getText(), net2Hostname[1].getText()}, 2);
            params.setNetIP(new String[]{net2IP[0].getText(), net2IP[1].getText()}, 2);
            params.setIfNetName((String) net2IfName.getSelectedItem(), 2);

            params.setGateway(net3gateWay.getText(), 3);
            params.setMask(net3Mask.getText(), 3);
            params.setNetName(new String[]{net3Hostname[0].getText(), net3Hostname[1].getText()}, 3);
            params.setNetIP(new String[]{net3IP[0].getText(), net3IP[1].getText()}, 3);
            params.setIfNetName((String) net3IfName.getSelectedItem(), 3);
        } else
            ((Cancelable) wizardEvent).cancel();

    }

    //Action Listener
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == net1IP[0])
            net1IP[1].setText(params.nextIP(net1IP[0].getText()));

        if (e.getSource() == net1Mask && !net1Mask.getText().isEmpty())
            net1gateWay.setText(params.calcGW(net1IP[0].getText(), net1Mask.getText()));

        if (e.getSource() == net2IP[0])
            net2IP[1].setText(params.nextIP(net2IP[0].getText()));

        if (e.getSource() == net2Mask && !net2Mask.getText().isEmpty())
            net2gateWay.setText(params.calcGW(net2IP[0].getText(), net2Mask.getText()));

        if (e.getSource() == net3IP[0])
            net3IP[1].setText(params.nextIP(net3IP[0].getText()));

        // Network 3 follows the same rules as networks 1 and 2, using its own fields only.
        if (e.getSource() == net3Mask && !net3Mask.getText().isEmpty())
            net3gateWay.setText(params.calcGW(net3IP[0].getText(), net3Mask.getText()));
    }


    //FocusListener
    @Override
    public void focusGained(FocusEvent e) {
    }

    /**
     * Repeats actionPerformed's rules so that tabbing or clicking away gives the same result as
     * Enter. Enter followed by leaving the field runs the same computation twice from the same
     * inputs.
     */
    @Override
    public void focusLost(FocusEvent e) {
        if (e.getSource() == net1IP[0])
            net1IP[1].setText(params.nextIP(net1IP[0].getText()));

        // The empty-mask guard keeps calcGW from running until a mask is typed, so leaving an
        // empty mask field keeps a gateway the user entered by hand.
        if (e.getSource() == net1Mask && !net1Mask.getText().isEmpty())
            net1gateWay.setText(params.calcGW(net1IP[0].getText(), net1Mask.getText()));

        if (e.getSource() == net2IP[0])
            net2IP[1].setText(params.nextIP(net2IP[0].getText()));

        if (e.getSource() == net2Mask && !net2Mask.getText().isEmpty())
            net2gateWay.setText(params.calcGW(net2IP[0].getText(), net2Mask.getText()));

        if (e.getSource() == net3IP[0])
            net3IP[1].setText(params.nextIP(net3IP[0].getText()));

        if (e.getSource() == net3Mask && !net3Mask.getText().isEmpty())
            net3gateWay.setText(params.calcGW(net3IP[0].getText(), net3Mask.getText()));
    }
}
