/*
 * A runtime field annotation that gives ViewUtils the resource id of the view to assign to that
 * field.
 */
package com.base.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewId {
    public int viewId();
}
