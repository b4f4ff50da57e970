/*
 * Returns the given path only when it names an existing regular file; a null path, a missing file
 * or a directory all give null.
 */
package com.evvarix.lishui.zhinengguanjia.utils;

import java.io.File;

/**
 * 视频文件工具
 */
public class VideoPlayManager {

    /**
     * 视频在本机时返回其路径，否则返回 null
     */
    public static String exist(String videoPath) {
        if (videoPath != null && new File(videoPath).isFile()) {
            return videoPath;
        }
        return null;
    }
}
