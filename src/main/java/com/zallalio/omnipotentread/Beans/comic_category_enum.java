package com.zallalio.omnipotentread.Beans;

/**
 * The comment below lists the label of each constant in the same order. Keep both in step.
 */
enum comic_category_enum {
    hot, fighting, fantastic, cute, campus, funny, science_fiction, suspense, adult, other
    //分别对应 热血(读的最多的漫画) 格斗 奇幻 可爱 校园 搞笑 科幻 悬疑 成人 其它 十个类型
}
