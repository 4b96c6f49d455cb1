/*
 * Tells whether an image path is a network link or a local file.
 */
package com.zallalio.omnipotentread.Beans;

/**
 * 描述：图片的引用枚举类
 */
public enum image_refer_enum {
    WEB, LOCAL
}
