/*
 * Runtime-visible class annotation whose name is the fully qualified class that InjectUtils loads
 * with Class.forName.
 */
package com.pelneto.middleware.ioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GetInstance {
    String name();
}
