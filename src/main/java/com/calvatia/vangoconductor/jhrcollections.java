/*
 * Declares no process globals: _process_globals only returns an empty string and sets no state.
 */
package com.calvatia.vangoconductor;

public class jhrcollections {
public static String  _process_globals() throws Exception{
return "";
}
}
