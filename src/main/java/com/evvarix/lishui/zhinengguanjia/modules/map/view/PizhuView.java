/*
 * Empty view contract that gives implementers no callbacks to provide.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.view;

public interface PizhuView {
}
