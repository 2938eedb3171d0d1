package com.ralsator.eduol.entity.testbank;

import java.io.Serializable;

/**
 * 做题记录
 */
public class Report implements Serializable {
    private static final long serialVersionUID = 1L;
}
