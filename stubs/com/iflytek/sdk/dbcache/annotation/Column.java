/*
 * Stand-in for the maker's database cache library (com.iflytek.sdk.dbcache), written from its
 * callers: maps an entity field to a column of its table.
 */
package com.iflytek.sdk.dbcache.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    String name();

    boolean nullable() default true;

    boolean unique() default false;
}
