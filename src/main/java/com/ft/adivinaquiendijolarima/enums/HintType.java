/*
 * Hint kinds, each carrying a fixed int code from 1 to 4, returned by getIntValue.
 */
package com.ft.adivinaquiendijolarima.enums;

public enum HintType {
    LETTER(1),
    NEW(2),
    SCRATCH(3),
    PICTURE(4);

    public final int value;

    HintType(int value) {
        this.value = value;
    }

    public int getIntValue() {
        return this.value;
    }
}
