/*
 * Adds no members, so it is a NetSignView under another name.
 */
package apollo.uc.ui;

public interface HomeRequestView extends NetSignView {
}
