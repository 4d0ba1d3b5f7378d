/*
 * Marks a field with its parameter name; runtime retention keeps it readable by reflection, and
 * only fields may carry it.
 */
package com.tallevo.cancerprevention_anticancer.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记一个字段的接口中的参数名
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ParamNames
{
    String value();
}
