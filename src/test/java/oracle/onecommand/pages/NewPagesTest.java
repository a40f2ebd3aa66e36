/*
 * Checks four wizard pages on their own and then the whole custom flow, driving Swing controls
 * through the WizardDriver helpers. Each single-page test builds a page over a Params and fills
 * that Params first. It calls show so the page loads those values, edits named controls, then
 * calls validate the way Next does. Assertions read Params back to confirm that values are stored
 * only when validation passes. The last test walks the running wizard to its summary and checks
 * the saved parameter file.
 */
package oracle.onecommand.pages;

import static oracle.onecommand.WizardDriver.closeMessage;
import static oracle.onecommand.WizardDriver.named;
import static oracle.onecommand.WizardDriver.onEdt;
import static oracle.onecommand.WizardDriver.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.onecommand.WizardDriver;
import oracle.onecommand.data.Params;

/**
 * The System Information, Database, ASR and Cloud FileSystem pages, each built with a Params as
 * onecommand builds it and sent the wizard's events.
 */
public class NewPagesTest {
    /**
     * Only the custom-flow test writes here, for the file it saves.
     */
    @TempDir
    Path dir;
    Params params = new Params();
    /**
     * Only the custom-flow test assigns this, so in the other tests it stays null and close does
     * nothing.
     */
    WizardDriver wizard;

    @AfterEach
    void close() throws InterruptedException {
        if (wizard != null)
            wizard.cancelIfOpen();
    }

    /**
     * The event names the page as both its source and its target, so the page acts as if it had
     * just been selected and refills its controls from Params.
     */
    private static void show(WizardPage page) {
        run(() -> ((WizardListener) page).wizardSelectionChanged(new WizardEvent(page, page)));
    }

    /**
     * Validates the page as Next does; gives null when it passed, else the errors it showed.
     */
    private static String validate(WizardPage page) {
        // The listener is posted with invokeLater rather than run because, on failure, it blocks
        // inside a modal error dialog until that dialog closes.
        WizardEvent event = new WizardEvent(page, page);
        AtomicBoolean done = new AtomicBoolean();
        SwingUtilities.invokeLater(() -> {
            ((WizardValidateListener) page).wizardValidatePage(event);
            done.set(true);
        });
        // Returns once the check has ended or, inside its error dialog, while that dialog shows.
        run(() -> {});
        // If done is still false, the listener is held in its dialog, so closeMessage takes the
        // dialog's text and closes it.
        String shown = done.get() ? null : closeMessage();
        WizardDriver.waitFor(done::get);
        // A page that showed errors must also cancel the event, and one that passed must not, or
        // Next would move on after an error.
        assertEquals(shown != null, event.isCanceled());
        return shown;
    }

    /**
     * Controls are found by component name within the page's content, not by their label text.
     */
    private static void set(WizardPage page, String name, String value) {
        run(() -> named((Container) page.getContent(), JTextComponent.class, name).setText(value));
    }

    private static String get(WizardPage page, String name) {
        return onEdt(() -> named((Container) page.getContent(), JTextComponent.class, name).getText());
    }

    /**
     * The button is found by its visible text, and doClick runs its listeners as a user's click
     * would.
     */
    private static void tick(WizardPage page, String text) {
        run(() -> oracle.onecommand.WizardDriver.find((Container) page.getContent(), AbstractButton.class,
                                                       b -> text.equals(b.getText())).doClick());
    }

    /**
     * JComponent is used so the same lookup works for text fields, combos and buttons.
     */
    private static boolean enabled(WizardPage page, String name) {
        return onEdt(() -> named((Container) page.getContent(), JComponent.class, name).isEnabled());
    }

    private static void select(WizardPage page, String name, Object item) {
        run(() -> named((Container) page.getContent(), JComboBox.class, name).setSelectedItem(item));
    }

    @Test
    void systemInfoStoresItsFieldsAndDerivesNamesOnlyFromANewSystemName() {
        // The same checks run on BasicSystemInfo and on AdvanceSystemInfo, built as a
        // BasicSystemInfo.
        for (boolean custom : new boolean[] {false, true}) {
            Params params = new Params();
            BasicSystemInfo page = custom ? new AdvanceSystemInfo(params) : new BasicSystemInfo(params);
            params.setSystemName("dm01");
            // Hand-edited network names are stored before show, to test that they survive while
            // the system name stays the same.
            params.setNetName(new String[] {"edited1", "edited2"}, 0);
            show(page);
            assertEquals("dm01", get(page, "System Name"));
            assertEquals("America/Los_Angeles", onEdt(() -> named((Container) page.getContent(), JComboBox.class, "Timezone").getSelectedItem()));
            set(page, "Root Password", "one");
            set(page, "Confirm Root Password", "two");
            set(page, "System Name", "-bad");
            // Both faults appear in one dialog, so the page checks every field before it reports.
            String errors = validate(page);
            assertTrue(errors.contains("Invalid System Name") && errors.contains("The root passwords do not match"), errors);

            set(page, "System Name", "dm01");
            set(page, "Confirm Root Password", "one");
            select(page, "Region", "Europe");
            select(page, "Timezone", "Europe/Paris");
            assertEquals(null, validate(page));
            // The name is still dm01, so the edited names are kept, stored in parenthesised form.
            assertEquals("(edited1 edited2)", params.getNetName(0));
            assertEquals("Europe/Paris", params.getTimezone());
            assertEquals("one", params.getRootpasswd());

            set(page, "System Name", "dm02");
            assertEquals(null, validate(page));
            // A new name rebuilds the derived names: node 1 of dm02 gives dm021, and the vip and
            // ilom names add suffixes to each node, while the scan name is a single dm02-scan.
            assertEquals("(dm021 dm022)", params.getNetName(0));
            assertEquals("(dm021-vip dm022-vip)", params.getVIPName());
            assertEquals("(dm021-ilom dm022-ilom)", params.getIlomName());
            assertEquals("dm02-scan", params.getScanName());
        }
    }

    @Test
    void advDatabaseInfoShowsAndStoresTheDatabaseSettings() {
        AdvDatabaseInfo page = new AdvDatabaseInfo(params);
        params.setDBName("orcl");
        params.setDBClass("Very Large");
        show(page);
        assertEquals("orcl", get(page, "Database Name"));
        assertEquals("Very Large", onEdt(() -> named((Container) page.getContent(), JComboBox.class, "Database Class").getSelectedItem()));
        assertEquals("AL32UTF8", get(page, "Character Set"));
        set(page, "Database Name", "bad name");
        // A rejected name must leave Params unchanged, still holding the loaded (orcl).
        assertTrue(validate(page).contains("Invalid Database Name"));
        assertEquals("(orcl)", params.getDBName());

        set(page, "Database Name", "sales_1");
        select(page, "Block Size", "16384");
        select(page, "Backup Location", "External");
        select(page, "Deployment Type", "RAC-One");
        set(page, "Territory", "FRANCE");
        assertEquals(null, validate(page));
        assertEquals("(sales_1)", params.getDBName());
        assertEquals("(16384)", params.getDBBlkSize());
        assertEquals("External", params.getDBBackup());
        assertEquals("RAC-One", params.getDBdeploymentOption());
        assertEquals("FRANCE", params.getDBTeritory());
        // The class shown as Very Large is written to the output as DbClass=VLarge.
        assertTrue(params.getParamOutput(false).contains("\nDbClass=VLarge\n"));
    }

    @Test
    void asrFieldsAreCheckedAndEnabledOnlyWhileTicked() {
        ASRInfo page = new ASRInfo(params);
        params.setASRuser("stale user");
        show(page);
        // With ASR unticked, the fields stay disabled even though Params holds an old user name.
        assertFalse(enabled(page, "ASR User Name"));
        set(page, "ASR Proxy Server", "bad proxy");
        // While unticked, the invalid proxy is not checked, and the page stores the flag as the
        // string False.
        assertEquals(null, validate(page));
        assertEquals("False", params.getASRIsconfig());

        tick(page, "Configure ASR");
        assertTrue(enabled(page, "ASR User Name"));
        set(page, "ASR User Name", "");
        String errors = validate(page);
        // An empty user name, an empty password and the bad proxy are all reported in one dialog.
        assertTrue(errors.contains("user name") && errors.contains("password") && errors.contains("proxy"), errors);

        set(page, "ASR User Name", "asr@example.com");
        set(page, "ASR Password", "pw");
        set(page, "ASR Proxy Server", "proxy.example.com");
        assertEquals(null, validate(page));
        assertEquals("True", params.getASRIsconfig());
        assertEquals("asr@example.com", params.getASRuser());
        assertEquals("proxy.example.com", params.getASRproxy());
        // Showing the page again after a pass keeps the fields enabled, because Params now says
        // True.
        show(page);
        assertTrue(enabled(page, "ASR Password"));
    }

    @Test
    void cloudFileSystemFieldsAreCheckedOnlyWhileTicked() {
        ACFSInfo page = new ACFSInfo(params);
        show(page);
        assertEquals("/cloudfs", get(page, "Mount Point"));
        set(page, "Mount Point", "relative/dir");
        set(page, "Size in GB", "0");
        String errors = validate(page);
        assertTrue(errors.contains("mount point") && errors.contains("size"), errors);
        set(page, "Size in GB", "1.5");
        // 1.5 is rejected like 0, so the size must be a whole number as well as above zero.
        assertTrue(validate(page).contains("size"));

        set(page, "Mount Point", "/u02/cloud");
        set(page, "Size in GB", "200");
        assertEquals(null, validate(page));
        assertEquals("/u02/cloud", params.getCloudFSmntpnt());
        assertEquals("200", params.getCloudFSsize());

        // Cloud FileSystem starts ticked, so this click turns it off.
        tick(page, "Configure Cloud FileSystem");
        assertFalse(enabled(page, "Mount Point"));
        set(page, "Size in GB", "x");
        // With it off, the fields are disabled and the size x is not checked.
        assertEquals(null, validate(page));
        assertEquals("False", params.getCloudFSIsconfig());
    }

    @Test
    void customFlowStoresEachPageSoTheSummaryAndFileShowThem() throws Exception {
        // The argument true starts the custom flow, whose pages include Database, ASR and Cloud
        // FileSystem.
        wizard = WizardDriver.start(true);
        wizard.passSystemPage(true, "dm01");
        assertEquals("Generic Network", wizard.page());
        wizard.type("DomainName", "example.com");
        wizard.type("DNS Server IP-0", "127.0.0.1");
        wizard.next();
        wizard.enter("Public IP-0", "127.0.0.11");
        wizard.enter("Public Mask", "255.0.0.0");
        wizard.next();
        wizard.next();
        assertEquals("Database Information", wizard.page());
        assertEquals("cmtadv_databaseinformation", wizard.helpTopic());
        wizard.type("Database Name", "");
        // An empty database name keeps the wizard on this page and shows the error.
        assertTrue(wizard.clickForMessage("Next >").contains("Invalid Database Name"));
        wizard.type("Database Name", "crm");
        wizard.next();
        assertEquals("cmtadv_asr", wizard.helpTopic());
        wizard.click("Configure ASR");
        assertTrue(wizard.clickForMessage("Next >").contains("user name"));
        // After the ASR error, the wizard must still be on the ASR page.
        assertEquals("ASR Information", wizard.page());
        wizard.type("ASR User Name", "asruser");
        wizard.type("ASR Password", "asrpw");
        wizard.next();
        assertEquals("cmtadv_cloudfs", wizard.helpTopic());
        wizard.type("Size in GB", "75");
        wizard.next();
        // This is ticked so the next Next moves to the summary page.
        wizard.click("Skip Network Validations");
        wizard.next();
        String summary = wizard.area();
        // Each page's stored value must reach the summary text, one per line.
        assertTrue(summary.contains("Database name = (crm)\n") && summary.contains("ASR online account username = asruser\n")
                   && summary.contains("Configure ASR = True\n") && summary.contains("Cloud Filesystem size(GB) = 75\n"), summary);
        File saved = dir.resolve("custom.params").toFile();
        wizard.chooseFile("Save", saved);
        assertEquals("File custom.params saved successfully", closeMessage());
        String file = Files.readString(saved.toPath());
        // The saved file uses keys different from the summary labels, so both forms are checked.
        assertTrue(file.contains("\nASR_USERNAME=asruser\n") && file.contains("\nCLOUDFS_SIZE_GB=75\n") && file.contains("\nDbHomeArr=(crm)\n"), file);
    }
}
