/*
 * Stand-in for the oracle.bali.ewt UI toolkit, which no registry here serves: a small
 * replacement on plain Swing, written from this project's calls.
 */
package oracle.bali.ewt.event;

/**
 * An event that a listener can cancel, which stops the action that sent it.
 */
public interface Cancelable {
    void cancel();
}
