/*
 * Upload result callbacks: success carries nothing, and failure carries an error message.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.view;

/**
 * Description: <签名上传><br>
 */
public interface SignView {
    public void upLoadSuccess();

    public void upLoadError(String err);
}
