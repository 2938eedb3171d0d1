/*
 * An empty Serializable type. An instance carries no data beyond its class.
 */
package com.ralsator.eduol.entity.testbank;

import java.io.Serializable;

/**
 * 试卷成绩报告
 */
public class PaperRepot implements Serializable {
    private static final long serialVersionUID = 1L;
}
