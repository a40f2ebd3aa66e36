/*
 * Stand-in for the oracle.help help library, which no registry here serves: a small replacement
 * on plain Swing, written from this project's calls.
 */
package oracle.help.library.helpset;

public class HelpSetParseException extends Exception {
    public HelpSetParseException(String message) {
        super(message);
    }
}
