/*
 * Kinds of question, each with an int code from 0 (TEXT) to 5 (NUMBER).
 */
package com.ft.adivinaquiendijolarima.enums;

public enum QuestionType {
    TEXT(0),
    IMAGE(1),
    CUBE(2),
    SCRATCH(3),
    SOUND(4),
    NUMBER(5);

    public final int value;
    private QuestionType(int value) {
        this.value = value;
    }
}
