package com.zalnolor.baseproject.config;

/**
 * 文件路径配置
 */
public class FileConfigs {
    /** 拍照/裁剪用的临时图片（绝对路径，需位于 FileProvider 的路径下），由 Application 启动时设置 */
    public static String PATH_IMAGE_TEMP;
}
