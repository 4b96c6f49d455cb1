/*
 * Names six tip icon kinds as int constants numbered 1 through 6, with no enum type checking.
 */
package com.zallalio.omnipotentread.Beans;

/**
 * 描述：load_tip（提示框）图标的类型
 */
public class load_tip_ico_type {

    public static final int txt = 1;
    public static final int folder = 2;
    public static final int back = 3;
    public static final int wait = 4;
    public static final int success = 5;
    public static final int fail = 6;
}
