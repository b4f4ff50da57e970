/*
 * Marker interface with no methods; implementers owe callers nothing.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.view;

public interface HomeView {
}
