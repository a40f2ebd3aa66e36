/*
 * A wizard page that checks the cluster network settings held in Params and decides whether the
 * wizard may advance. Clicking Run Validations starts a ValidationTask on a background thread. The
 * task clears the shared error list, runs duplicate, ping and optional DNS checks, writes progress
 * into the output area, and records pass or fail through setValidationStatus. When the task
 * finishes, the page is allowed to advance, and ticking the skip checkbox allows it directly.
 * Returning to the page without skip resets both flags, and the output text can be saved to a
 * file.
 */
package oracle.onecommand.pages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;
import javax.swing.border.LineBorder;

import oracle.bali.ewt.button.PushButton;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.onecommand.data.Params;
import oracle.onecommand.data.ValidationErrors;
import oracle.onecommand.data.utils;
import oracle.onecommand.onecommand;
import oracle.onecommand.ui.ModifiedGraphPaperLayout;

public class NetworkValidation extends WizardPage implements ActionListener, WizardListener, WizardValidateListener, PropertyChangeListener {
    /**
     * The panel is static, so every instance of this page shares one panel and init() replaces
     * its components on each construction.
     */
    static JPanel panel = new JPanel();
    /**
     * Source of every address, name, gateway and the DNS flag that the checks read.
     */
    Params params;
    /**
     * A new instance is made at the start of each run, so errors from an earlier run never reach
     * the next summary.
     */
    ValidationErrors errs;
    /**
     * When ticked, the page can advance without a passing run, and re-entering the page keeps its
     * state.
     */
    JCheckBox skipValidations;
    /**
     * Read-only log that the task appends to and the save button writes out; its whole text is
     * replaced at the start of each run.
     */
    JTextArea validationOutput;
    PushButton performValidation;
    PushButton savebtn;
    JFileChooser filechooser;

    boolean canAdvance = false;
    /**
     * Result of the most recent run; the skip checkbox handler reads it when unticked to decide
     * whether advancing stays allowed.
     */
    boolean validationSuccessful = false;

    public NetworkValidation(Params params) {
        super(panel, "Network Validation");
        this.params = params;
        init();
    }

    /**
     * Runs every check off the event dispatch thread and uses the page reference to report the
     * result and allow advancing when it finishes.
     */
    class ValidationTask extends SwingWorker<Void, Void> {
        NetworkValidation page;
        public ValidationTask(NetworkValidation page) {
            this.page = page;
        }

        /**
         * For each of the two hosts, first checks that the VIP name resolves in the domain, then
         * that it resolves to the configured VIP. An empty name skips the first check and an empty
         * IP skips the second. Indexes 0 and 1 are read, so splitInArray must return at least two
         * entries.
         */
        void doVIPNametest() {
            String domainname = params.getDomainName();
            String vals [] = params.splitInArray(params.getVIPName());
            String IPs [] = params.splitInArray(params.getVIP());

            for (int j = 0; j < 2; j++) {
                if (!vals[j].isEmpty() && utils.isResolvableHostname(vals[j], domainname))
                    validationOutput.append("VIP Name for host " + (j+1) + " " + vals[j] + "."+domainname + " is resolvable\n");
                else if (!vals[j].isEmpty()) {
                    errs.addError("VIP Name for host " + ( j + 1) + " " + vals[j] + "." + domainname + " is not resolvable.", 1);
                    validationOutput.append("VIP Name for host " + ( j + 1) + " is not resolvable\n");
                }
                // This check depends only on the IP being set, so it still runs when the name for
                // that host is empty.
                if (!IPs[j].isEmpty() && utils.isIPNameMatch(vals[j], domainname, IPs[j]))
                    validationOutput.append("VIP Name for host " + (j+1) + " " + vals[j] + "."+domainname + " resolves to " + IPs[j] + "\n");
                else if (!IPs[j].isEmpty()) {
                    validationOutput.append("VIP Name for host " + (j+1) + " " + vals[j] + "."+domainname + " does not resolves to " + IPs[j] + "\n");
                    errs.addError("VIP Name for host " + (j+1) + " " + vals[j] + "."+domainname + " does not resolves to " + IPs[j] + "\n", 1);
                }
            }
        }
        /**
         * Checks that the SCAN name resolves, that neither SCAN IP already answers pings, and that
         * every address DNS returns for the name is one of the configured SCAN IPs.
         */
        void doScanTest() {
            String domainname = params.getDomainName();
            String scanName = params.getScanName();
            String IPs [] = params.splitInArray(params.getScanIP());

            if (!scanName.isEmpty() && utils.isResolvableHostname(scanName, domainname))
                validationOutput.append("SCAN Name " + scanName + "."+domainname + " is resolvable\n");
            else if (!scanName.isEmpty()) {
                errs.addError("SCAN Name " + scanName + "." + domainname + " is not resolvable.", 1);
                validationOutput.append("SCAN Name is not resolvable\n");
            }
            for (int i = 0; i < 2; i++) {
                // A reply means the address is already in use, so being pingable is the failing
                // case here.
                if (!IPs[i].isEmpty() && utils.isPingable(IPs[i])) {
                    errs.addError("SCAN IP " + IPs[i] + " is already assigned in the network.", 1);
                    validationOutput.append("SCAN IP " + IPs[i]+" is pingable.\n");
                } else if (!IPs[i].isEmpty()) {
                        validationOutput.append("SCAN IP " + IPs[i]+" is not pingable.\n");
                }
            }
            try {
                InetAddress addr[];
                // Looks up all addresses for name.domain. If two come back, one equal to IPs[1]
                // and one not in the list, the first prints a match and the second is recorded as
                // an unknown IP.
                addr = InetAddress.getAllByName(scanName+"."+domainname);
                for (int i = 0; i < addr.length; i++) {
                    int j;
                    for (j = 0; j<IPs.length; j++) {
                        if (addr[i].getHostAddress().equals(IPs[j])) {
                            validationOutput.append("SCAN Name " + scanName + "." + domainname + " resolves to IP "
                                    + addr[i].getHostAddress() + "\n");
                            break;
                        }
                    }
                    // The inner loop ends with j equal to the array length only when no configured
                    // IP matched this address.
                    if (j == IPs.length) {
                        validationOutput.append("SCAN Name " + scanName + "." + domainname +
                                " resolves to unknown IP " + addr[i].getHostAddress() + "\n");
                        errs.addError("SCAN Name " + scanName + "." + domainname +
                                " resolves to unknown IP " + addr[i].getHostAddress() + "\n", 1);
                    }
                }
            } catch (UnknownHostException ex) {
                // A failed lookup adds an error but writes nothing to the output area, so it shows
                // up only in the summary.
                errs.addError("SCAN name " + scanName + "." + domainname + " could not be resolved.", 1);
            }
        }
        /**
         * Pings both VIPs. As with the SCAN IPs, a reply is an error because the address should
         * still be free.
         */
        void doVIPtest() {
            String vals [] = params.splitInArray(params.getVIP());

            for (int j = 0; j < 2; j++) {
                if (!vals[j].isEmpty() && utils.isPingable(vals[j])) {
                    validationOutput.append("VIP for host " + (j+1) + " " + vals[j] + " is pingable\n");
                    errs.addError("VIP for host " + (j + 1) + " " + vals[j] + " is already assigned in the network.",
                            1);
                } else if (!vals[j].isEmpty())
                    validationOutput.append("IP for host " + (j + 1) + " is not pingable\n");
            }
        }

        /**
         * Gateways are numbered 0 to 3, matching the network index. Unlike host IPs, a gateway
         * must answer pings, so no reply is the error.
         */
        void doGWtest() {
            for (int i = 0; i < 4; i++) {
                String gwIP = params.getGateway(i);
                if (!gwIP.isEmpty() && utils.isPingable(gwIP))
                    validationOutput.append("Gateway IP for network " + i + " " + gwIP + " is pingable\n");
                else if (!gwIP.isEmpty()) {
                    errs.addError("Gateway IP for network " + i + " " + gwIP + " is not pingable\n",
                            1);
                    validationOutput.append("Gateway IP for network " + i + " " + gwIP + " is not pingable\n");
                }
            }
        }

        /**
         * For each of the four networks, pings both host IPs and reports any that answer as
         * already assigned.
         */
        void doNetworkIPtest() {
            for (int i = 0; i < 4; i++) {
                String vals [] = params.splitInArray(params.getNetIP(i));

                for (int j = 0; j < 2; j++) {
                    if (!vals[j].isEmpty() && utils.isPingable(vals[j])) {
                        validationOutput.append("IP for network " + i + " host " + (j+1) + " " + vals[j] + " is pingable\n");
                        errs.addError("IP for network " + i + " host " + (j+1) + " " + vals[j] + " is already assigned in the network.",
                                1);
                    } else if (!vals[j].isEmpty())
                        validationOutput.append("VIP for network " + i + " host " + ( j+1) + " is not pingable\n");
                }
             }
        }

        /**
         * For each network and host, the resolvability check runs only when both the name and the
         * IP are set, while the name-to-IP match runs whenever the IP is set.
         */
        void doNetworkNametest() {
            String domainname = params.getDomainName();
            for (int i = 0; i < 4; i++) {
                String vals [] = params.splitInArray(params.getNetName(i));
                String IPs [] = params.splitInArray(params.getNetIP(i));

                for (int j = 0; j < 2; j++) {
                    if (!IPs[j].isEmpty() && !vals[j].isEmpty() && utils.isResolvableHostname(vals[j], domainname))
                        validationOutput.append("Name for network " + i + " host " + (j+1) + " " + vals[j] + "."+domainname + " is resolvable\n");
                    else if (!vals[j].isEmpty() && !IPs[j].isEmpty()) {
                        errs.addError("Name for network " + i + " host " + ( j + 1) + " " + vals[j] + "." + domainname + " is not resolvable.", 1);
                        validationOutput.append("Name for network " + i + " host " + ( j + 1) + " is not resolvable\n");
                    }
                    if (!IPs[j].isEmpty() && utils.isIPNameMatch(vals[j], domainname, IPs[j]))
                        validationOutput.append("Network Name for host " + (j+1) + " " + vals[j] + "."+domainname + " resolves to " + IPs[j] + "\n");
                    else if (!IPs[j].isEmpty()) {
                        validationOutput.append("Network Name for host " + (j+1) + " " + vals[j] + "."+domainname + " does not resolves to " + IPs[j] + "\n");
                        errs.addError("Network Name for host " + (j+1) + " " + vals[j] + "."+domainname + " does not resolves to " + IPs[j], 1);
                    }
                }
            }
        }

        /**
         * Keeps one list across all address groups, in the order NET0 to NET3, VIP, SCAN and ILOM.
         * The first occurrence of an address is stored and any later one is reported, so a VIP
         * equal to a NET1 address is flagged under VIP.
         */
        void doDuplicateIPtest() {
            // Pre-seeded addresses; any configured IP matching one of them is reported as a duplicate
            ArrayList<String> iplist = new ArrayList<String>();
            iplist.add("192.168.16.24");
            iplist.add("192.168.17.24");
            iplist.add("192.168.16.25");
            iplist.add("192.168.17.25");
            for (int i = 0; i < 4; i++) {
                String IPs [] = params.splitInArray(params.getNetIP(i));

                for (int j = 0; j < 2; j++) {
                    if (!IPs[j].isEmpty() && !iplist.contains(IPs[j])) {
                        iplist.add(IPs[j]);
                    } else if (!IPs[j].isEmpty()) {
                        errs.addError("NET" + i + " IP " + IPs[j] + " is duplicate.", 1);
                        validationOutput.append("IP " + IPs[j] + " is duplicate.\n");
                    }
                }
            }
            String IPs[] = params.splitInArray(params.getVIP());
            for (int j = 0; j < 2; j++) {
                if (!IPs[j].isEmpty() && !iplist.contains(IPs[j])) {
                    iplist.add(IPs[j]);
                } else if (!IPs[j].isEmpty()) {
                    errs.addError("VIP " + IPs[j] + " is duplicate.", 1);
                    validationOutput.append("IP " + IPs[j] + " is duplicate.\n");
                }
            }
            IPs = params.splitInArray(params.getScanIP());
            for (int j = 0; j < 2; j++) {
                if (!IPs[j].isEmpty() && !iplist.contains(IPs[j])) {
                    iplist.add(IPs[j]);
                } else if (!IPs[j].isEmpty()) {
                    errs.addError("SCAN IP " + IPs[j] + " is duplicate.", 1);
                    validationOutput.append("IP " + IPs[j] + " is duplicate.\n");
                }
            }
            IPs = params.splitInArray(params.getIlomIP());
            for (int j = 0; j < 2; j++) {
                if (!IPs[j].isEmpty() && !iplist.contains(IPs[j])) {
                    iplist.add(IPs[j]);
                } else if (!IPs[j].isEmpty()) {
                    errs.addError("ILOM IP " + IPs[j] + " is duplicate.", 1);
                    validationOutput.append("IP " + IPs[j] + " is duplicate.\n");
                }
            }
            // The logged list holds the seeded entries plus each distinct configured address.
            onecommand.onecmdlog.info("doDuplicateIPtest iplist= " + iplist);
        }

        @Override
        public Void doInBackground() {
            // A fresh error list for this run; every check below appends to it and the summary
            // reads it back.
            errs = new ValidationErrors();
            validationOutput.setText("Doing Network Validations\n");
            validationOutput.append("==========================\n");
            doDuplicateIPtest();
            doNetworkIPtest();
            doGWtest();
            doVIPtest();
            // The name, VIP-name and SCAN checks query DNS, so they run only when the
            // configuration says DNS is used.
            if(params.getisDNSUsed()) {
                doNetworkNametest();
                doVIPNametest();
                doScanTest();
            }
            validationOutput.append("\nNetwork Validation Summary\n");
            validationOutput.append("==========================\n");
            // Status is set here, before done() allows advancing, so the skip checkbox handler
            // sees the result of this run.
            if (errs.hasErrors()) {
                page.setValidationStatus(false);
                // Errors are added with 1 and read back with getRecords(1), so the summary lists
                // the records stored under that value.
                validationOutput.append(errs.getRecords(1));
            } else {
                validationOutput.append("Validation checks completed successfully");
                page.setValidationStatus(true);
            }
            return null;
        }
        @Override
        public void done() {
            // done() runs on the event dispatch thread after doInBackground returns, and allows
            // advancing whether the checks passed or failed.
            page.setCanAdvance(true);
        }
    }


    private void init() {
        // Clears components left on the shared panel by any earlier instance before this instance
        // adds its controls.
        panel.removeAll();
        // The layout is given a 442 by 300 base size, and each Rectangle below gives a component's
        // position and size within it.
        panel.setLayout(new ModifiedGraphPaperLayout(new Dimension(442, 300)));
        panel.setBorder(new LineBorder(Color.GRAY));
        skipValidations = new JCheckBox("Skip Network Validations", false);
        validationOutput = new JTextArea("Click \"Run Validations\" to perform network validations.");
        performValidation = new PushButton("Run Validations");
        savebtn = new PushButton("Save Validation Output");
        savebtn.setMnemonic(KeyEvent.VK_S);
        filechooser = new JFileChooser();
        EWTScrollPane scrollPane = new EWTScrollPane(validationOutput);
        scrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane. HORIZONTAL_SCROLLBAR_NEVER);
        validationOutput.setLineWrap(true);
        validationOutput.setWrapStyleWord(true);
        validationOutput.setEditable(false);
        panel.add(skipValidations, new Rectangle(10, 10, 400, 20));
        panel.add(scrollPane, new Rectangle(10, 40, 400, 220));
        panel.add(performValidation, new Rectangle(290, 270, 100, 20));
        panel.add(savebtn, new Rectangle(10, 270, 150, 20));
        skipValidations.addActionListener(this);
        performValidation.addActionListener(this);
        performValidation.setMnemonic(KeyEvent.VK_V);
        skipValidations.setMnemonic(KeyEvent.VK_K);
        // Moves the caret to the end on every scroll-bar change, which keeps the newest appended
        // output in view.
        scrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                validationOutput.setCaretPosition(validationOutput.getDocument().getLength());
            }
        });
        // Advancing stays blocked until a run finishes or the skip box is ticked.
        setCanAdvance(false);
        savebtn.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == skipValidations) {
            // Ticking skip always allows advancing; unticking keeps it allowed only if the last
            // run passed.
            if (skipValidations.isSelected() || getValidationStatus())
                setCanAdvance(true);
            else
                setCanAdvance(false);
        }
        if (e.getSource() == performValidation) {
            // A SwingWorker can be executed only once, so each click builds a new task.
            ValidationTask task = new ValidationTask(this);
            task.addPropertyChangeListener(this);
            task.execute();
        }
        if (e.getSource() == savebtn) {
            int saveStat = filechooser.showSaveDialog(null);
            if (saveStat == JFileChooser.APPROVE_OPTION) {
                // saveValidationFile reports success as a boolean, which chooses the message
                // shown.
                if ( params.saveValidationFile(filechooser.getSelectedFile(), validationOutput.getText()))
                    JOptionPane.showMessageDialog(null, "File " + filechooser.getSelectedFile().getName() + " saved successfully");
                else
                    JOptionPane.showMessageDialog(null, "Error in saving file " + filechooser.getSelectedFile().getName());
            }
        }
    }

    public void wizardSelectionChanged(WizardEvent wizardEvent) {
        // Selection events for other pages are ignored.
        if (wizardEvent.getPage() == this) {
            // Entering this page without skip clears any earlier result, so a fresh run is needed
            // after leaving the page and coming back.
            if (!skipValidations.isSelected()) {
                    setCanAdvance(false);
                    setValidationStatus(false);
            }
            // Points the wizard's help at this page's topic whenever the page is shown.
            HelpUtils.setHelpID(getParent(), "typcmt_networkvalidation");
        }
    }

    public void wizardApplyState(WizardEvent wizardEvent) {
    }

    public void wizardCanceled(WizardEvent wizardEvent) {
    }

    public void wizardFinished(WizardEvent wizardEvent) {
    }

    public void wizardValidatePage(WizardEvent wizardEvent) {

    }

    public void propertyChange(final PropertyChangeEvent evt) {

    }

    /**
     * Written by the background task and read on the event thread by the skip handler.
     */
    private void setValidationStatus(boolean status) {
        validationSuccessful = status;
    }

    private boolean getValidationStatus() {
        return validationSuccessful;
    }
}
