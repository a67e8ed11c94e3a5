/*
 * Declares a class with no fields, constructors or methods.
 */
package com.welrerel.keduo.ui.components;

public class MyFooter {
}
