/*
 * Declares an empty marker interface with no methods to implement.
 */
package apollo.uc.ui;

public interface MediaState {

}
