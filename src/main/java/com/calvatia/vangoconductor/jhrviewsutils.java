/*
 * Declares no process globals: _process_globals only returns an empty string.
 */
package com.calvatia.vangoconductor;

public class jhrviewsutils {
public static String  _process_globals() throws Exception{
return "";
}
}
