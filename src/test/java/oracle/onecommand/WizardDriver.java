/*
 * Drives the wizard from a test thread: it starts the program on its own thread, waits for the
 * wizard dialog, and then touches Swing only through onEdt. Fields are found by accessible name,
 * buttons by text, and the current page by its roadmap label. Clicks are queued with invokeLater,
 * so a modal message or file chooser does not block the test; closeMessage and chooseFile then
 * poll with waitFor to find and answer the dialog. end and cancelIfOpen close the wizard and wait
 * for the program thread.
 */
package oracle.onecommand;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.bali.ewt.wizard.WizardDialog;

/**
 * Runs onecommand's wizard on a thread of its own, as main does, and drives its dialog the way a
 * user does: fields by their accessible names, buttons by their text. Message dialogs and file
 * choosers that the wizard opens are answered here.
 */
public class WizardDriver {
    /**
     * The thread running onecommand's init; end treats its finishing as the wizard having closed.
     */
    final Thread program;
    public final JDialog dialog;

    private WizardDriver(Thread program, JDialog dialog) {
        this.program = program;
        this.dialog = dialog;
    }

    /**
     * Sets the private static isStandalone flag by reflection before start; true gives the config
     * mode that the tests check.
     */
    public static WizardDriver start(boolean configMode) throws Exception {
        Field mode = onecommand.class.getDeclaredField("isStandalone");
        mode.setAccessible(true);
        mode.set(null, configMode);
        // init runs off the test thread and off the event thread, as main does, so the test can
        // keep working while the wizard is open.
        Thread program = new Thread(() -> new onecommand().init());
        program.start();
        // Only a showing WizardDialog counts, so a disposed dialog from an earlier run is skipped.
        JDialog dialog = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof WizardDialog && w.isShowing())
                    return (JDialog) w;
            return null;
        });
        return new WizardDriver(program, dialog);
    }

    public static <T> T onEdt(Supplier<T> probe) {
        // invokeAndWait throws when called on the event thread, so a probe already on it runs
        // directly.
        if (SwingUtilities.isEventDispatchThread())
            return probe.get();
        AtomicReference<T> result = new AtomicReference<T>();
        try {
            // Runs the probe on the event thread and waits for it, so every read or change of
            // Swing state happens there.
            SwingUtilities.invokeAndWait(() -> result.set(probe.get()));
        } catch (Exception e) {
            // Any failure or interruption of the probe becomes an AssertionError, which fails the
            // test.
            throw new AssertionError(e);
        }
        return result.get();
    }

    public static void run(Runnable action) {
        // Adapts a Runnable to onEdt by returning null.
        onEdt(() -> {
            action.run();
            return null;
        });
    }

    /**
     * Polls on the event thread until the probe gives something other than null or false.
     */
    public static <T> T waitFor(Supplier<T> probe) {
        // Gives up after 60 seconds.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            T value = onEdt(probe);
            // Treating Boolean.FALSE like null lets a boolean probe wait until it becomes true.
            if (value != null && !Boolean.FALSE.equals(value))
                return value;
            try {
                // Sleeps on the test thread, so the event thread stays free to open the awaited
                // window.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("Timed out waiting");
    }

    /**
     * The last match under root.
     */
    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> match) {
        // A depth-first search where later matches overwrite earlier ones, so the last component
        // in order wins, and a matching child beats its matching container.
        T found = null;
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && match.test(type.cast(c)))
                found = type.cast(c);
            if (c instanceof Container) {
                T inner = find((Container) c, type, match);
                if (inner != null)
                    found = inner;
            }
        }
        return found;
    }

    public static <T extends JComponent> T named(Container root, Class<T> type, String name) {
        // Matches the accessible names the pages set; an absent field fails the test with its
        // name.
        T found = find(root, type, c -> name.equals(c.getAccessibleContext().getAccessibleName()));
        assertTrue(found != null, "No field " + name);
        return found;
    }

    private static <T extends Component> T showing(Class<? extends Window> windowType, Class<T> type) {
        // Searches every showing window of the given type and returns the match from the first
        // window that has one.
        for (Window w : Window.getWindows())
            if (windowType.isInstance(w) && w.isShowing() && find(w, type, c -> true) != null)
                return find(w, type, c -> true);
        return null;
    }

    /**
     * Waits for a message dialog, closes it and gives its text.
     */
    public static String closeMessage() {
        JOptionPane pane = waitFor(() -> showing(JDialog.class, JOptionPane.class));
        // The dialog is disposed on the event thread; the pane still holds its message after that.
        run(() -> SwingUtilities.getWindowAncestor(pane).dispose());
        return String.valueOf(pane.getMessage());
    }

    public String text(String name) {
        return onEdt(() -> named(dialog, JTextComponent.class, name).getText());
    }

    public void type(String name, String value) {
        // setText alone fires no action, so fields that a page derives on Enter stay as they were;
        // use enter for that.
        run(() -> named(dialog, JTextComponent.class, name).setText(value));
    }

    /**
     * Types the value and presses Enter in the field.
     */
    public void enter(String name, String value) {
        run(() -> {
            JTextField field = named(dialog, JTextField.class, name);
            field.setText(value);
            // Fires the field's action listeners as Enter would, which is how the pages fill
            // derived fields.
            field.postActionEvent();
        });
    }

    /**
     * The text of the shown page's text area, such as the summary or the validation output.
     */
    public String area() {
        // The last text area in the dialog.
        return onEdt(() -> find(dialog, JTextArea.class, a -> true).getText());
    }

    public AbstractButton button(String text) {
        // Needs an exact match of the button text.
        AbstractButton button = onEdt(() -> find(dialog, AbstractButton.class, b -> text.equals(b.getText())));
        assertTrue(button != null, "No button " + text);
        return button;
    }

    /**
     * Clicks and fails with the text of any message dialog that the click opened.
     */
    public void click(String text) {
        AbstractButton button = button(text);
        // Queued rather than run directly, so a modal dialog opened by the click cannot block the
        // test thread.
        SwingUtilities.invokeLater(button::doClick);
        // This probe is queued after the click, so it runs once the click's handler returns or
        // from the event loop of a modal dialog that the click opened.
        JOptionPane pane = onEdt(() -> showing(JDialog.class, JOptionPane.class));
        if (pane != null)
            throw new AssertionError("Unexpected message: " + closeMessage());
    }

    /**
     * Clicks and gives the text of the message dialog that the click opened.
     */
    public String clickForMessage(String text) {
        // The message is awaited for up to 60 seconds and then closed.
        SwingUtilities.invokeLater(button(text)::doClick);
        return closeMessage();
    }

    /**
     * Clicks a button that opens a file chooser and chooses the file in it.
     */
    public void chooseFile(String buttonText, File file) {
        SwingUtilities.invokeLater(button(buttonText)::doClick);
        // Waits for a showing chooser dialog.
        JFileChooser chooser = waitFor(() -> showing(JDialog.class, JFileChooser.class));
        run(() -> {
            chooser.setSelectedFile(file);
            // approveSelection closes the chooser as if its approve button were pressed, so the
            // page's code then acts on the chosen file.
            chooser.approveSelection();
        });
    }

    public void next() {
        click("Next >");
    }

    /**
     * The title of the shown page, as the roadmap marks it.
     */
    public String page() {
        // The roadmap prefixes the current page's title with "> "; substring(2) strips that
        // prefix.
        return onEdt(() -> find(dialog, JLabel.class, l -> l.getText().startsWith("> ")).getText().substring(2));
    }

    public boolean roadmapHas(String title) {
        // Trimmed, so roadmap labels with padding still match.
        return onEdt(() -> find(dialog, JLabel.class, l -> l.getText().trim().equals(title)) != null);
    }

    public boolean enabled(String text) {
        // button fails the test if no button has this text.
        return onEdt(() -> button(text).isEnabled());
    }

    /**
     * Clicks Help and gives the topic shown, closing the help window.
     */
    public String helpTopic() {
        // Help opens a frame with an editor pane; the topic is the reference after "#" in the URL
        // of the loaded page.
        click("Help");
        JEditorPane viewer = waitFor(() -> showing(JFrame.class, JEditorPane.class));
        // Polls until a page is loaded, since the viewer may show the frame before its URL is set.
        String topic = waitFor(() -> viewer.getPage() == null ? null : viewer.getPage().getRef());
        // The help frame is closed so the next helpTopic finds only its own viewer.
        run(() -> SwingUtilities.getWindowAncestor(viewer).dispose());
        return topic;
    }

    /**
     * Clicks the button that ends the wizard and checks that the program's dialog has closed.
     */
    public void end(String buttonText) throws InterruptedException {
        click(buttonText);
        // Waits up to 20 seconds for init to return after the dialog closes.
        program.join(20000);
        assertFalse(program.isAlive(), "The wizard did not close");
    }

    public void cancelIfOpen() throws InterruptedException {
        // Only runs when the program is still running.
        if (program.isAlive())
            end("Cancel");
    }

    /**
     * From the Welcome page through the System Information page of the chosen flow.
     */
    public void passSystemPage(boolean custom, String systemName) {
        // Welcome leads to the configuration type page, where Custom can be chosen; the next click
        // reaches System Information.
        next();
        if (custom)
            click("Custom");
        next();
        type("System Name", systemName);
        // The two passwords match, so the page validates and next moves on.
        type("Root Password", "secret1");
        type("Confirm Root Password", "secret1");
        next();
    }

    /**
     * Fills the Typical network page on loopback addresses: the first IP fills the others and
     * the mask fills the gateway.
     */
    public void fillTypicalNetworkPage() {
        // Only the first public IP is typed; pressing Enter in it and in the mask fills the other
        // addresses and the gateway.
        type("DomainName", "example.com");
        type("DNS Server IP-0", "127.0.0.1");
        enter("Public IP-0", "127.0.0.11");
        enter("Public Mask", "255.0.0.0");
    }

    /**
     * From the Welcome page to the page after the Typical database page.
     */
    public void passTypicalPages() {
        passSystemPage(false, "dm01");
        fillTypicalNetworkPage();
        next();
        // Puts "orcl" into the last text field found on the page after the network page, which the
        // summary later reports as the database name.
        run(() -> find(dialog, JTextField.class, f -> true).setText("orcl"));
        next();
    }
}
