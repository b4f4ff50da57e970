/*
 * Empty interface with no methods, so implementers take on no obligations.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.view;

public interface MainView {
}
