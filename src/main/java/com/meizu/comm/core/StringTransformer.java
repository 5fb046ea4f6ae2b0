/*
 * Maps one string to another; implementations decide the mapping.
 */
package com.meizu.comm.core;

/**
 * 字符串转换器
 */
public interface StringTransformer {
    String transform(final String old);
}
