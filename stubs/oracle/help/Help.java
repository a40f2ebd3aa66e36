/*
 * Stand-in for the oracle.help help library, which no registry here serves: a small replacement
 * on plain Swing, written from this project's calls.
 */
package oracle.help;

import java.awt.Dialog;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import oracle.help.library.helpset.HelpSet;

/**
 * Shows help topics of its books in one help window.
 */
public class Help {
    private final List<HelpSet> books = new ArrayList<HelpSet>();
    private JFrame window;
    private JEditorPane viewer;

    /**
     * The browser class and the three flags pick viewer options of the real library; this
     * stand-in always shows topics in a Swing HTML pane, so it keeps none of them.
     */
    public Help(Class<?> htmlBrowserClass, boolean option1, boolean option2, boolean option3) {
    }

    public void addBook(HelpSet book) {
        books.add(book);
    }

    /**
     * Opens the help window on the topic with this id, or says that there is none.
     */
    public void showTopic(String id) {
        URL page = null;
        for (int i = 0; i < books.size() && page == null; i++)
            page = books.get(i).getTopicURL(id);
        if (page == null) {
            JOptionPane.showMessageDialog(null, "No help topic " + id, "Help", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (window == null) {
            viewer = new JEditorPane();
            viewer.setEditable(false);
            window = new JFrame("Help");
            // The wizard dialog is modal; the help window stays usable beside it.
            window.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
            window.add(new JScrollPane(viewer));
            window.setSize(500, 400);
        }
        try {
            viewer.setPage(page);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Cannot show help topic " + id, "Help", JOptionPane.ERROR_MESSAGE);
            return;
        }
        window.setVisible(true);
        window.toFront();
    }
}
