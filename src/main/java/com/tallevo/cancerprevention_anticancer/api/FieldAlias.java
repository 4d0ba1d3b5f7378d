/*
 * Names the JSON key that ApiManager's Gson uses for an annotated field; runtime retention lets
 * reflection read it.
 */
package com.tallevo.cancerprevention_anticancer.api;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldAlias {

    /**
     * @return 这个字段的别名
     */
    String name();
}
