/*
 * Contract for turning a source string into a file name.
 */
package com.pelneto.core.service_component.cache;

public interface FileNameGenerator {
    String generate(String source);
}
