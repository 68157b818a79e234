/*
 * Question progress states with int codes 0 to 2, moved LOCK to NEXT to DONE.
 */
package com.ft.adivinaquiendijolarima.enums;

public enum QuestionStatus {
    LOCK(0),
    NEXT(1),
    DONE(2);

    public final int value;
    private QuestionStatus(int value) {
        this.value = value;
    }
}
