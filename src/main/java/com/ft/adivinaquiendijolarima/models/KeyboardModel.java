/*
 * Pairs a letter string with a deleted flag; the flag starts false and changes only through
 * setDeleted, and the letter is set at construction and can be replaced.
 */
package com.ft.adivinaquiendijolarima.models;

public class KeyboardModel {
    public String letter;
    public boolean deleted;

    public KeyboardModel(String letter){
        this.letter = letter;
    }

    public String getLetter(){
        return letter;
    }

    public boolean isDeleted(){
        return deleted;
    }

    public void setDeleted(boolean deleted){
        this.deleted = deleted;
    }

    public void setLetter(String letter){
        this.letter = letter;
    }
}
