/*
 * Runs the whole wizard through WizardDriver and checks it as a user would see it: pages, roadmap,
 * help topics, messages and derived field values. Each test starts a fresh wizard, and close
 * cancels any wizard a failing test left open. Files go to a JUnit temporary directory. The
 * expected addresses are loopback values that the pages derive from the first IP entered.
 */
package oracle.onecommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.onecommand.data.Params;

/**
 * The jobs of the wizard in config mode, and its start in both modes.
 */
public class OnecommandTest {
    /**
     * JUnit creates a fresh directory for each test and deletes it afterwards, so saved files
     * never leak between tests.
     */
    @TempDir
    Path dir;
    /**
     * Kept as a field so close can reach the wizard even after an assertion fails partway through
     * a test.
     */
    WizardDriver wizard;

    @AfterEach
    void close() throws InterruptedException {
        // Cancelling a wizard left open by a failed test stops it from being found when the next
        // test waits for a dialog.
        if (wizard != null)
            wizard.cancelIfOpen();
    }

    @Test
    void startsOnWelcomeInEachModeAndCancelCloses() throws Exception {
        // true is config mode, whose roadmap ends with Network Validation and whose last button is
        // Finish; false has Install progress and an Install button.
        for (boolean config : new boolean[] {true, false}) {
            wizard = WizardDriver.start(config);
            assertEquals("Welcome", wizard.page());
            assertTrue(wizard.roadmapHas(config ? "Network Validation" : "Install progress"));
            // button asserts that the button exists, so this checks the mode's last button.
            wizard.button(config ? "Finish" : "Install");
            assertEquals("cmt_welcome", wizard.helpTopic());
            // end also waits for the program thread, so the next pass starts with no wizard
            // running.
            wizard.end("Cancel");
        }
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures what initLog prints; the finally block restores the real stream even if initLog
        // throws.
        System.setOut(new PrintStream(printed, true));
        try {
            onecommand.initLog();
        } finally {
            System.setOut(out);
        }
        // The path is the non-blank text after "Log messages in", and the file it names must
        // already exist.
        Matcher log = Pattern.compile("Log messages in (\\S+)").matcher(printed.toString());
        assertTrue(log.find() && new File(log.group(1)).exists());
    }

    @Test
    void configurationTypeChoosesThePagesAndBrowseLoadsAFile() throws Exception {
        wizard = WizardDriver.start(true);
        // Starting, cancelling and starting again checks that a second instance rebuilds its page
        // rather than adding to it.
        wizard.end("Cancel");
        wizard = WizardDriver.start(true);
        wizard.next();
        // Opened again, the page shows only its own two sub-panels.
        assertEquals(2, (int) WizardDriver.onEdt(() -> wizard.button("Browse").getParent().getParent().getComponentCount()));
        assertEquals("cmt_configurationtype", wizard.helpTopic());
        // Choosing a flow changes the roadmap: Custom adds Public Network and Cloud FileSystem,
        // and Typical uses Network Information instead of Public Network.
        wizard.click("Custom");
        assertTrue(wizard.roadmapHas("Public Network") && wizard.roadmapHas("Cloud FileSystem"));
        wizard.click("Typical (Recommended)");
        assertTrue(wizard.roadmapHas("Network Information") && !wizard.roadmapHas("Public Network"));

        // A file that does not exist gives an error message naming only the file.
        wizard.chooseFile("Browse", dir.resolve("missing.params").toFile());
        assertEquals("Error in loading file missing.params", WizardDriver.closeMessage());
        Params saved = new Params();
        saved.setSystemName("dm05");
        File file = dir.resolve("saved.params").toFile();
        // A Params with only the system name set is saved to disk, and saveParamFile must report
        // success.
        assertTrue(saved.saveParamFile(file));
        wizard.chooseFile("Browse", file);
        assertEquals("File saved.params loaded successfully", WizardDriver.closeMessage());
        wizard.next();
        assertEquals("System Information", wizard.page());
        // The loaded name must appear on the next page, which shows that Browse replaced the
        // wizard's settings.
        assertEquals("dm05", wizard.text("System Name"));
        assertEquals("typcmt_systeminformation", wizard.helpTopic());
    }

    @Test
    void networkPagesFillAddressesAndShowEveryErrorAtOnce() throws Exception {
        wizard = WizardDriver.start(true);
        // Takes the Typical flow with system name dm01.
        wizard.passSystemPage(false, "dm01");
        assertEquals("Network Information", wizard.page());
        assertEquals("typcmt_networkaddresseses", wizard.helpTopic());
        // The derived names follow from dm01: the first host is "dm011" and the SCAN name is
        // "dm01-scan".
        assertEquals("dm011", wizard.text("HostName-0"));
        assertEquals("dm01-scan", wizard.text("scanName"));
        wizard.fillTypicalNetworkPage();
        assertEquals("127.0.0.12", wizard.text("Public IP-1"));
        assertEquals("127.0.0.14", wizard.text("VIP-1"));
        assertEquals("127.0.0.16", wizard.text("SCAN IP-1"));
        assertEquals("127.0.0.1", wizard.text("GateWay"));

        wizard.type("Public IP-1", "127.0.0.300");
        wizard.type("Public Mask", "255.0.255.0");
        // Two bad values are entered at once, and both errors must come back in a single message.
        String errors = wizard.clickForMessage("Next >");
        assertTrue(errors.contains("Invalid Public IP2") && errors.contains("Invalid Public NetMask"), errors);
        // A failed validation keeps the wizard on the same page.
        assertEquals("Network Information", wizard.page());

        // Two steps back reach the configuration type page, where the flow is switched to Custom.
        wizard.button("< Back").doClick();
        wizard.button("< Back").doClick();
        wizard.click("Custom");
        wizard.next();
        wizard.next();
        // The page after System Information holds the DNS server field; it is filled before moving
        // on to Public Network.
        wizard.type("DNS Server IP-0", "127.0.0.1");
        wizard.next();
        assertEquals("Public Network", wizard.page());
        assertEquals("cmtadv_publicnetwork", wizard.helpTopic());
        // In Custom, a public IP of .21 gives SCAN IP-1 .26, and an ILOM IP of .31 gives ILOM IP-1
        // .32.
        wizard.enter("Public IP-0", "127.0.0.21");
        wizard.enter("Public Mask", "255.255.255.0");
        wizard.enter("ILOM IP-0", "127.0.0.31");
        assertEquals("127.0.0.26", wizard.text("SCAN IP-1"));
        assertEquals("127.0.0.1", wizard.text("GateWay"));
        assertEquals("127.0.0.32", wizard.text("ILOM IP-1"));
        // The ILOM gateway and mask are left unset, so both errors must appear together and the
        // page must stay.
        errors = wizard.clickForMessage("Next >");
        assertTrue(errors.contains("Invalid ilom Gateway") && errors.contains("Invalid ilom NetMask"), errors);
        assertEquals("Public Network", wizard.page());

        // Without DNS the second SCAN IP stays empty on both network pages.
        wizard.button("< Back").doClick();
        // One step back is the DNS page; with no DNS server, only one SCAN IP is filled in.
        wizard.click("No DNS Server available");
        wizard.next();
        wizard.enter("Public IP-0", "127.0.0.41");
        // Public IP .41 gives SCAN IP-0 .45 and leaves SCAN IP-1 empty.
        assertEquals("127.0.0.45", wizard.text("SCAN IP-0"));
        assertEquals("", wizard.text("SCAN IP-1"));
        // Three steps back from Public Network reach the configuration type page.
        for (int i = 0; i < 3; i++)
            wizard.button("< Back").doClick();
        wizard.click("Typical (Recommended)");
        wizard.next();
        wizard.next();
        assertEquals("Network Information", wizard.page());
        // The no-DNS choice carries over to the Typical flow: .51 gives SCAN IP-0 .55, and SCAN
        // IP-1 stays empty.
        wizard.enter("Public IP-0", "127.0.0.51");
        assertEquals("127.0.0.55", wizard.text("SCAN IP-0"));
        assertEquals("", wizard.text("SCAN IP-1"));
    }

    @Test
    void networkValidationRunsOnLoopbackAndSavesItsOutput() throws Exception {
        wizard = WizardDriver.start(true);
        wizard.passTypicalPages();
        assertEquals("Network Validation", wizard.page());
        assertEquals("typcmt_networkvalidation", wizard.helpTopic());
        // Next is disabled until the validations are skipped or run; clicking Skip a second time
        // disables it again.
        assertFalse(wizard.enabled("Next >"));
        wizard.click("Skip Network Validations");
        assertTrue(wizard.enabled("Next >"));
        wizard.click("Skip Network Validations");
        assertFalse(wizard.enabled("Next >"));

        wizard.click("Run Validations");
        // The validations run in the background, and Next becoming enabled marks that they have
        // finished; the wait lasts up to 60 seconds.
        WizardDriver.waitFor(() -> wizard.button("Next >").isEnabled());
        String output = wizard.area();
        assertTrue(output.contains("Gateway IP for network 0 127.0.0.1 is pingable"), output);
        assertTrue(output.contains("SCAN Name dm01-scan.example.com resolves to IP 127.0.0.16"), output);
        assertTrue(output.contains("Network Validation Summary"), output);
        // Every loopback address answers, so the VIPs count as already assigned.
        assertTrue(output.contains("VIP for host 1 127.0.0.13 is already assigned in the network."), output);

        File saved = dir.resolve("validation.txt").toFile();
        // The saved file must match the text area exactly, character for character.
        wizard.chooseFile("Save Validation Output", saved);
        assertEquals("File validation.txt saved successfully", WizardDriver.closeMessage());
        assertEquals(output, Files.readString(saved.toPath()));
    }

    @Test
    void summaryShowsTheSettingsAndSavesAFileThatBrowseLoads() throws Exception {
        wizard = WizardDriver.start(true);
        wizard.passTypicalPages();
        wizard.click("Skip Network Validations");
        wizard.next();
        assertEquals("Summary", wizard.page());
        assertEquals("typcmt_summary", wizard.helpTopic());
        String summary = wizard.area();
        // Lines are checked with their newlines, and list values appear in parentheses with spaces
        // between them.
        assertTrue(summary.contains("System name = dm01\n") && summary.contains("Public IP = (127.0.0.11 127.0.0.12)\n")
                   && summary.contains("Database name = (orcl)\n"), summary);
        File saved = dir.resolve("dm01.params").toFile();
        wizard.chooseFile("Save", saved);
        assertEquals("File dm01.params saved successfully", WizardDriver.closeMessage());
        // Finish must also end the program thread.
        wizard.end("Finish");

        wizard = WizardDriver.start(true);
        wizard.next();
        // A new run loads the saved file; two pages later the network page shows the saved SCAN
        // IP-0 (.15) and the second VIP name.
        wizard.chooseFile("Browse", saved);
        assertEquals("File dm01.params loaded successfully", WizardDriver.closeMessage());
        wizard.next();
        wizard.next();
        assertEquals("127.0.0.15", wizard.text("SCAN IP-0"));
        assertEquals("dm012-vip", wizard.text("VIPName-1"));
    }
}
