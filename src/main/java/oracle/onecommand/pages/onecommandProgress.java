/*
 * Runs an external Perl deployment script in a background SwingWorker as soon as this wizard page
 * is selected, and shows its progress. Each line the script prints to standard output is appended
 * to a details text area and matched against patterns that mark rows of a 25-step table as
 * Running, Done or Failed and that pick up the log and trace file paths. The worker publishes
 * percentage progress through its "progress" property; the page listens to that property and
 * copies the value into the progress bar. When the worker ends, successfully or not, the page lets
 * the wizard advance.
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
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.border.LineBorder;

import oracle.bali.ewt.button.PushButton;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.onecommand.data.Params;
import oracle.onecommand.ui.ModifiedGraphPaperLayout;

public class onecommandProgress extends WizardPage implements WizardListener, PropertyChangeListener, ActionListener {

    /**
     * Display the install progress
     */
    Params params;
    /**
     * Static, so every instance shares one panel; init clears it first, so the most recently built
     * page owns its contents.
     */
    static JPanel panel = new JPanel();
    BgTask onecommandtask;
    JProgressBar progressbar;
    JTable progresstab;
    PushButton showDetailsbtn;
    JEWTDialog detailsDialog;
    JTextArea commandOutArea;
    JScrollPane detailsScroller;
    JTextField logInfo;
    String trcFile;
    String[] colHeaders = {"S.No", "Step", "Status"};
    /**
     * Row index equals step number, because the number parsed from the script output is used
     * directly as the row. The row count (25) is also the denominator for the progress percentage.
     */
    String[][] entries = {{"0", "ValidateParamFile", ""}, {"1", "SetupNetwork", ""}, {"2", "WriteNodelists", ""}, {"3", "SetupSSHroot", ""}, {"4", "SetupDNS", ""}, {"5", "UpdateEtcHosts", ""}, {"6", "SetTimezone", ""}, {"7", "SetupNTP", ""}, {"8", "SetupILOM", ""}, {"9", "CreateUsers", ""}, {"10", "SetupStorage", ""}, {"11", "ValidateEnv", ""}, {"12", "SetupSSHusers", ""}, {"13", "InstallGIClone", ""}, {"14", "RunGIClonePl", ""}, {"15", "RunRootScripts", ""}, {"16", "GIConfigAssists", ""}, {"17", "CreateASMDiskgroups", ""}, {"18", "InstallDBClone", ""}, {"19", "RunDBClonePl", ""}, {"20", "DbcaDB", ""}, {"21", "SetupEMDbControl", ""}, {"22", "SetupACFS", ""}, {"23", "SetupASR", ""}, {"24", "ResecureMachine", ""}};

    class BgTask extends SwingWorker<Void, Void> {

        JTable progresstab;
        WizardPage page;

        public BgTask(WizardPage page, JTable progresstab) {
            this.page = page;
            this.progresstab = progresstab;
       
        }

        /*
         * Main task. Executed in background thread.
         */

        @Override
        public Void doInBackground() {
            // Last step reported as started; the Done and Failed markers always apply to this row,
            // and it stays 0 until the first step line arrives.
            int curstep = 0;
            setProgress(0);
            try {
                // Runs the script over the step range 0-24, matching the 25 table rows.
                ProcessBuilder cmd = new ProcessBuilder("perl","/opt/oracle/oak/onecmd/GridInst.pl","-g","-r","0-24");
                Process p = cmd.start();
                BufferedReader stdinput = new BufferedReader(new 
                     InputStreamReader(p.getInputStream()));
                BufferedReader stderr = new BufferedReader(new 
                     InputStreamReader(p.getErrorStream()));               
                String s;
                while ((s = stdinput.readLine()) != null) {
                    commandOutArea.append(s + "\n");
                    //Look for INFO running step <step no>
                    Pattern pattern1 = Pattern.compile("INFO   : Step (\\d+)");
                    Matcher matcher1 = pattern1.matcher(s);
                    if (matcher1.find()){
                        // For example, "INFO   : Step 7" sets curstep to 7 and marks row 7
                        // Running.
                        curstep = Integer.parseInt(matcher1.group(1));
                        //Set running 
                            progresstab.setValueAt("Running", curstep, 2);                  
                    }
                    //Look for INFO Time spent in step <step no>
                    Pattern pattern2 = Pattern.compile("INFO   : Time spent in step (\\d+)");
                    Matcher matcher2 = pattern2.matcher(s);
                    // A step already marked Failed keeps that status. Progress is (step+1)*100/25:
                    // finishing step 12 gives 13*100/25 = 52, and step 24 gives 100, with min
                    // capping the value at 100.
                    if (matcher2.find() && !progresstab.getValueAt(curstep, 2).equals("Failed")){
                            progresstab.setValueAt("Done", curstep,  2); 
                            setProgress(Math.min(100, (curstep+1)*100/entries.length));
                    }
                     //Look for ERROR 
                    Pattern pattern3 = Pattern.compile("ERROR  :");
                    Matcher matcher3 = pattern3.matcher(s);
                    // Only the first ERROR line for a step marks it Failed, clears the deployment
                    // status and shows a dialog; later error lines for the same step only go to
                    // the details area.
                    if (matcher3.find() && !progresstab.getValueAt(curstep, 2).equals("Failed")){
                        //set error
                        progresstab.setValueAt("Failed", curstep, 2);
                        params.setDeploymentStatus(false);
                        String errmsg = "Error encountered in Step " + curstep + " " + entries[curstep][1] +"\n" + s + "\nRefer to the log files for more details";
                        // The message dialog is modal, so reading of the script output waits here
                        // until it is dismissed.
                        JOptionPane.showMessageDialog(null,errmsg,"Error in Deployment",JOptionPane.ERROR_MESSAGE );
                    }
                     //Look for log file location
                    Pattern pattern4 = Pattern.compile("INFO   : Logging all actions in ([\\w/.-]+.log) and traces in ([\\w/.-]+.trc)");
                    Matcher matcher4 = pattern4.matcher(s);
                    if (matcher4.find()){
                        logInfo.setText("Log file location: " + matcher4.group(1));
                        trcFile=matcher4.group(2);
                    }
                }
                 // Standard error is read only after standard output reaches end of stream, and is
                 // echoed to the console.
                 while ((s = stderr.readLine()) != null)
                     System.out.println("Read:"+s);
            } catch (Exception e) {
                // Any exception, such as a failure to start the process, is printed, and the
                // method still returns normally, so done() runs.
                System.out.println("Error encountered" + e.getMessage()+Arrays.toString(e.getStackTrace()));
            }
            return null;
        }

        /*
         * Executed in event dispatching thread
         */
        @Override
        public void done() {
            // Runs on the event dispatch thread after doInBackground returns, whether or not a
            // step failed.
            page.setCanAdvance(true);
        }
    }

    public onecommandProgress(Params params) {
        super(panel, "Install progress");
        this.params = params;
        init();
    }

    public void init() {

        panel.removeAll();
        panel.setLayout(new ModifiedGraphPaperLayout(new Dimension(442, 300)));

        panel.setBorder(new LineBorder(Color.GRAY));
        progressbar = new JProgressBar(0, 100);
        progressbar.setStringPainted(true);
        // The table is built over the entries array and colHeaders.
        progresstab = new JTable(entries, colHeaders);
        JScrollPane scrollpane = new JScrollPane(progresstab);
        // Disabled so the user cannot edit or select the status cells.
        progresstab.setEnabled(false);
        logInfo = new JTextField();
        logInfo.setEditable(false);
        showDetailsbtn = new PushButton("Show Details");
        showDetailsbtn.setMnemonic(KeyEvent.VK_D);
        commandOutArea = new JTextArea();
        detailsScroller = new JScrollPane(commandOutArea);
        detailsDialog = new JEWTDialog();
        detailsDialog.setPreferredSize(400, 300);
        detailsDialog.setResizable(true);
        detailsDialog.setContent(detailsScroller);
        detailsDialog.setTitle("Onecommand Output");
        commandOutArea.setEditable(false);
        showDetailsbtn.addActionListener(this);
        panel.add(progressbar, new Rectangle(10, 10, 400, 20));
        panel.add(scrollpane, new Rectangle(10, 50, 400, 200));
        panel.add(showDetailsbtn, new Rectangle(300, 270, 100, 20));
        panel.add(logInfo, new Rectangle(10, 270, 250, 20));
        detailsScroller.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {

            // Every scrollbar adjustment moves the caret to the end of the text, so the view
            // follows newly appended output.
            public void adjustmentValueChanged(AdjustmentEvent e) {
                commandOutArea.setCaretPosition(commandOutArea.getDocument().getLength());
            }
        });
        progressbar.addPropertyChangeListener(this);
    }

    public void wizardSelectionChanged(WizardEvent wizardEvent) {
        if (this == wizardEvent.getPage()) {
            // A new worker, and therefore a new run of the script, starts each time this page
            // becomes the selected page; the page registers to receive its progress events.
            BgTask task = new BgTask(this, progresstab);
            task.addPropertyChangeListener(this);
            task.execute();
        }
    }

    public void wizardApplyState(WizardEvent wizardEvent) {
    }

    public void wizardCanceled(WizardEvent wizardEvent) {
    }

    public void wizardFinished(WizardEvent wizardEvent) {
    }

    /**
     * Invoked when task's progress property changes.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the worker's "progress" property is used, an Integer from 0 to 100 delivered on the
        // event dispatch thread.
        if (evt.getPropertyName().equals("progress")) {
            progressbar.setValue((Integer) evt.getNewValue());
        }

    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == showDetailsbtn) {
            detailsDialog.runDialog();
        }
    }
}
