/*
 * Three tests of the deploy flow. The first drives the whole wizard from Summary through the
 * progress page and the details dialog to the Complete page. The second selects a progress page
 * and an end page by hand with default parameters, which the script's first step rejects. The
 * third blocks the parameter file so that Install fails. The first two are skipped when the script
 * is absent. All three write to or move files in the onecmd folder.
 */
package oracle.onecommand.pages;

import static oracle.onecommand.WizardDriver.closeMessage;
import static oracle.onecommand.WizardDriver.find;
import static oracle.onecommand.WizardDriver.onEdt;
import static oracle.onecommand.WizardDriver.run;
import static oracle.onecommand.WizardDriver.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.onecommand.WizardDriver;
import oracle.onecommand.data.Params;
import oracle.onecommand.ui.CustomDWizard;

/**
 * The deploy flow: Install saves the parameter file and runs the deployment script, which .ci/run
 * places in /opt/oracle/oak/onecmd (its stand-in, stubs/GridInst.pl).
 */
public class DeployTest {
    static final File ONECMD = new File("/opt/oracle/oak/onecmd");
    static final File PARAMS = new File(ONECMD, "onecommand.params");
    WizardDriver wizard;

    @AfterEach
    void close() throws InterruptedException {
        // Cancels a wizard that a failed assertion left open, so it does not remain open while the
        // next test runs.
        if (wizard != null)
            wizard.cancelIfOpen();
    }

    private static void assumeScriptPlaced() {
        // A false assumption marks the test as skipped, not failed.
        assumeTrue(new File(ONECMD, "GridInst.pl").exists(), "GridInst.pl is not placed in " + ONECMD);
    }

    @Test
    void installRunsTheDeploymentThroughProgressToASuccessfulEnd() throws Exception {
        assumeScriptPlaced();
        wizard = WizardDriver.start(false);
        wizard.passTypicalPages();
        assertEquals("Summary", wizard.page());
        assertTrue(wizard.enabled("Install"));
        wizard.click("Install");
        // The test relies on the Install click having saved the file by the time the click
        // returns.
        assertTrue(Files.readString(PARAMS.toPath()).contains("\nDBMPREFIX=dm01\n"));
        assertEquals("Install progress", wizard.page());
        // CustomDWizard disables Back on the progress page.
        assertFalse(wizard.enabled("< Back"));
        // Next is enabled only once the progress page allows advancing, that is, after the run has
        // ended.
        waitFor(() -> wizard.button("Next >").isEnabled());
        JTable table = onEdt(() -> find(wizard.dialog, JTable.class, t -> true));
        // There are 25 steps, rows 0 to 24, and column 2 holds each step's status.
        for (int row = 0; row < 25; row++)
            assertEquals("Done", table.getValueAt(row, 2));
        waitFor(() -> find(wizard.dialog, JProgressBar.class, b -> true).getValue() == 100);
        assertTrue(onEdt(() -> find(wizard.dialog, JTextField.class, f -> true).getText()).startsWith("Log file location: /opt/oracle/oak/onecmd/"));

        // The click runs later on the event thread, so a dialog that blocks until it is closed
        // does not block the test, which then polls the open windows to find it.
        SwingUtilities.invokeLater(wizard.button("Show Details")::doClick);
        JEWTDialog details = waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w instanceof JEWTDialog && w.isShowing())
                    return (JEWTDialog) w;
            return null;
        });
        // Step 24 is the last row, so its log line shows the details cover the whole run.
        assertTrue(onEdt(() -> find(details, JTextArea.class, a -> true).getText()).contains("INFO   : Step 24 ResecureMachine"));
        // Disposing the dialog closes it and lets the pending click finish.
        run(details::dispose);

        wizard.next();
        assertEquals("Complete", wizard.page());
        assertFalse(wizard.enabled("< Back"));
        assertTrue(onEdt(() -> find(wizard.dialog, JLabel.class, l -> l.getText().startsWith("Oracle Database Appliance Deployment")).getText())
                   .endsWith("successful"));
        wizard.end("Install");
    }

    @Test
    void aFailedStepIsMarkedAndTheEndPageSaysUnsuccessful() {
        assumeScriptPlaced();
        Params params = new Params();
        // The script's step 0 is expected to reject these default parameters with "Required values
        // not set".
        assertTrue(params.saveParamFile(PARAMS));
        onecommandProgress progress = new onecommandProgress(params);
        EndPage end = new EndPage(params);
        // The wizard is never shown. Setting the progress page on it clears canAdvance, which a
        // page otherwise starts with set to true, so the wait below lasts until the run ends.
        new CustomDWizard().setProgressWizardPage(progress);
        // The selection event that showPage would send is what starts the run.
        run(() -> progress.wizardSelectionChanged(new WizardEvent(progress, progress)));
        String error = closeMessage();
        assertTrue(error.startsWith("Error encountered in Step 0 ValidateParamFile\nERROR  : Required values not set"), error);
        waitFor(progress::getCanAdvance);
        // The failing step is marked and the run stops there, so row 1 keeps an empty status.
        assertEquals("Failed", progress.progresstab.getValueAt(0, 2));
        assertEquals("", progress.progresstab.getValueAt(1, 2));
        run(() -> end.wizardSelectionChanged(new WizardEvent(end, end)));
        assertEquals("Oracle Database Appliance Deployment unsuccessful, review the logs", end.status.getText());
    }

    @Test
    void installStaysOnTheSummaryWhenTheParameterFileCannotBeSaved() throws Exception {
        // A folder in the place of the file makes the save fail, as a missing onecmd folder does.
        Path aside = new File(ONECMD, "onecommand.params.kept").toPath();
        // An existing parameter file is moved aside and put back in the finally block, so the test
        // does not destroy it.
        boolean kept = PARAMS.isFile();
        if (kept)
            Files.move(PARAMS.toPath(), aside, StandardCopyOption.REPLACE_EXISTING);
        // A directory at the file's path makes writing the file fail.
        PARAMS.mkdir();
        try {
            wizard = WizardDriver.start(false);
            wizard.passTypicalPages();
            String error = wizard.clickForMessage("Install");
            assertTrue(error.startsWith("Error in saving file /opt/oracle/oak/onecmd/onecommand.params"), error);
            // CustomDWizard.finish shows the progress page only when validation of the Summary
            // page passes, and the failed save keeps it from passing.
            assertEquals("Summary", wizard.page());
        } finally {
            // delete works here because the directory is still empty.
            PARAMS.delete();
            if (kept)
                Files.move(aside, PARAMS.toPath());
        }
    }
}
