/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.evvarix.lishui.zhinengguanjia.utils;

public class OKhttp
{
}
