/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.teldavik.paysdk;

public class GongDingPayImp {
} // end class
