// Stand-in for the navigation SDK (not served): the navigation view's listener (obfuscated member names as the view core calls them):
// settings pressed, lock changed, mode changed, back / exit, and the like. All default to doing nothing.
package com.amap.api.navi;

public interface ViewListener {
    /** Lock state of the car changed. */
    default void O000000o(boolean locked) {
    }

    /** Map mode changed (0 car up, 1 north up). */
    default void O000000o(int mode) {
    }

    /** The view is ready. */
    default void O000000o() {
    }

    /** Navigation was left. */
    default void O00000Oo() {
    }

    /** Settings pressed. */
    default void O00000o() {
    }

    /** True when the listener handles the back press itself. */
    default boolean O00000o0() {
        return false;
    }

    /** Exit confirmed. */
    default void O00000oO() {
    }

    /** Overview pressed. */
    default void O00000oo() {
    }

    /** Lock restored. */
    default void O0000O0o() {
    }
}
