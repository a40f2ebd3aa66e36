/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.wizard.dWizard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.help.Help;

/**
 * A wizard that steps through the pages of its sequence: a logo on top, the roadmap of page
 * titles on the left, the shown page in the middle, and Help, Back, Next, Finish and Cancel.
 * Next and Finish validate the shown page first; Back does not.
 */
public class DWizard extends JPanel {
    private final List<WizardListener> listeners = new ArrayList<WizardListener>();
    private WizardSequence2 sequence;
    private List<WizardPage> pages = new ArrayList<WizardPage>();
    private WizardPage current;

    private final JLabel logo = new JLabel();
    private final JPanel roadmap = new JPanel();
    private final JLabel pageTitle = new JLabel();
    private final JPanel content = new JPanel(new BorderLayout());
    private final JButton help = new JButton("Help");
    private final JButton back = new JButton("< Back");
    private final JButton next = new JButton("Next >");
    private final JButton finish = new JButton("Finish");
    private final JButton cancel = new JButton("Cancel");

    public DWizard() {
        super(new BorderLayout());
        roadmap.setLayout(new BoxLayout(roadmap, BoxLayout.Y_AXIS));
        roadmap.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        roadmap.setPreferredSize(new Dimension(180, 300));
        roadmap.setVisible(false);
        pageTitle.setFont(pageTitle.getFont().deriveFont(Font.BOLD, 14f));
        JPanel page = new JPanel(new BorderLayout(0, 5));
        page.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        page.add(pageTitle, BorderLayout.NORTH);
        page.add(content, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (JButton button : new JButton[] {help, back, next, finish, cancel})
            buttons.add(button);
        help.setMnemonic(KeyEvent.VK_H);
        back.setMnemonic(KeyEvent.VK_B);
        next.setMnemonic(KeyEvent.VK_N);
        cancel.setMnemonic(KeyEvent.VK_C);
        add(logo, BorderLayout.NORTH);
        add(roadmap, BorderLayout.WEST);
        add(page, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        help.addActionListener(e -> showHelp());
        back.addActionListener(e -> showPage(pages.get(pages.indexOf(current) - 1)));
        next.addActionListener(e -> next());
        finish.addActionListener(e -> finish());
        cancel.addActionListener(e -> fire(l -> l.wizardCanceled(new WizardEvent(this, current))));
    }

    public void setSequence(WizardSequence2 sequence) {
        this.sequence = sequence;
        sequence.setChangeListener(this::refreshPages);
        refreshPages();
    }

    public void addWizardListener(WizardListener listener) {
        listeners.add(listener);
    }

    public void setLogoImage(Image image) {
        logo.setIcon(image == null ? null : new ImageIcon(image));
    }

    public void setRoadmapVisible(boolean visible) {
        roadmap.setVisible(visible);
    }

    public void setFinishText(String text) {
        finish.setText(text);
    }

    public void setFinishMnemonic(char mnemonic) {
        finish.setMnemonic(mnemonic);
    }

    /**
     * Shows the first page; the wizard dialog calls this as it opens.
     */
    public void start() {
        showPage(pages.get(0));
    }

    protected List<WizardPage> getPages() {
        return pages;
    }

    protected WizardPage getCurrentPage() {
        return current;
    }

    /**
     * Shows the page and tells every wizard listener that the selection changed to it.
     */
    protected void showPage(WizardPage page) {
        current = page;
        page.setParent(this);
        content.removeAll();
        content.add(page.getContent(), BorderLayout.CENTER);
        pageTitle.setText(page.getTitle());
        content.revalidate();
        content.repaint();
        updateRoadmap();
        updateButtons();
        fire(l -> l.wizardSelectionChanged(new WizardEvent(this, page)));
    }

    private void next() {
        if (!current.validatePage(this))
            return;
        if (current.isBranching())
            refreshPages();
        showPage(pages.get(pages.indexOf(current) + 1));
    }

    /**
     * Validates the shown page and, when it passes, tells the listeners the wizard finished.
     */
    protected void finish() {
        if (current.validatePage(this))
            fire(l -> l.wizardFinished(new WizardEvent(this, current)));
    }

    protected boolean isBackEnabled(WizardPage page) {
        return pages.indexOf(page) > 0;
    }

    protected boolean isNextEnabled(WizardPage page) {
        return page.getCanAdvance() && pages.indexOf(page) < pages.size() - 1;
    }

    protected boolean isFinishEnabled(WizardPage page) {
        return page.getCanAdvance() && pages.indexOf(page) == pages.size() - 1;
    }

    public void updateButtons() {
        if (current == null)
            return;
        back.setEnabled(isBackEnabled(current));
        next.setEnabled(isNextEnabled(current));
        finish.setEnabled(isFinishEnabled(current));
    }

    private void refreshPages() {
        pages = sequence.getPages();
        updateRoadmap();
        updateButtons();
    }

    private void updateRoadmap() {
        roadmap.removeAll();
        for (WizardPage page : pages) {
            JLabel label = new JLabel((page == current ? "> " : "   ") + page.getTitle());
            label.setFont(label.getFont().deriveFont(page == current ? Font.BOLD : Font.PLAIN));
            roadmap.add(label);
        }
        roadmap.revalidate();
        roadmap.repaint();
    }

    private void showHelp() {
        Help provider = HelpUtils.getHelpProvider(this);
        if (provider != null)
            provider.showTopic(HelpUtils.getHelpID(this));
    }

    private void fire(Consumer<WizardListener> event) {
        for (WizardListener listener : new ArrayList<WizardListener>(listeners))
            event.accept(listener);
    }
}
