/*
 * Anything that can report its size as an int.
 */
package apollo.uc.ui;

public interface Sized {
    int getSize();
}
