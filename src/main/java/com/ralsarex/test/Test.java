/*
 * Declares an empty class with no members or behavior.
 */
package com.ralsarex.test;

public class Test {
}
