/*
 * Contract for adding and removing IActivityLifecycle components on a holder.
 */
package com.pelneto.core.service_component.lifecycle;

public interface IComponent {
    void addComponent(IActivityLifecycle activityLifecycle);
    void removeComponent(IActivityLifecycle activityLifecycle);
}
