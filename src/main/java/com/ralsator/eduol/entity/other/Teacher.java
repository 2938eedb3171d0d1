/*
 * Read-only teacher record holding just the nickname. It is Serializable because HomeVideoBean,
 * which is itself Serializable, holds a list of these.
 */
package com.ralsator.eduol.entity.other;

import java.io.Serializable;

public class Teacher implements Serializable {
    private static final long serialVersionUID = 1L;
    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
