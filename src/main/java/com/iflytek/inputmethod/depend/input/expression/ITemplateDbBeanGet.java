package com.iflytek.inputmethod.depend.input.expression;

/**
 * The expression template records that the main bundle publishes.
 */
public interface ITemplateDbBeanGet {
}
