package oracle.onecommand.data;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Gathers the errors of one round of checks, each with a type, so that they can be shown
 * together.
 */
public class ValidationErrors {
    private final List<String> messages = new ArrayList<String>();
    /**
     * Kept in step with messages, so the type of message i is at index i.
     */
    private final List<Integer> types = new ArrayList<Integer>();

    public void addError(String message) {
        // Messages added without a type get type 0.
        addError(message, 0);
    }

    public void addError(String message, int type) {
        messages.add(message);
        types.add(type);
    }

    public boolean hasErrors() {
        return !messages.isEmpty();
    }

    /**
     * The messages of one type as text, one a line.
     */
    public String getRecords(int type) {
        StringBuilder records = new StringBuilder();
        // Each message ends in exactly one newline. A type with no messages gives an empty string.
        for (int i = 0; i < messages.size(); i++)
            if (types.get(i) == type)
                records.append(messages.get(i).stripTrailing()).append("\n");
        return records.toString();
    }

    /**
     * Shows every message in one error dialog, so the user sees all problems at once.
     */
    public void displayErrors() {
        StringBuilder text = new StringBuilder();
        for (String message : messages)
            text.append(message.stripTrailing()).append("\n");
        // The dialog is modal, so this returns only after the user closes it.
        JOptionPane.showMessageDialog(null, text.toString(), "Validation Errors", JOptionPane.ERROR_MESSAGE);
    }
}
