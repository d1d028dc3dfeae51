package com.telsatix.co.util;

/**
 * Base64 编码 (commons-codec's, without line breaks).
 * 
 */
public class Base64 extends org.apache.commons.codec.binary.Base64 {
}
