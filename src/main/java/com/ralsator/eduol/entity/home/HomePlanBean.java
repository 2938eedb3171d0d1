/*
 * A single public field that carries exam syllabus text and is read and written directly.
 */
package com.ralsator.eduol.entity.home;

public class HomePlanBean {
    public String examSyllabus;
}
