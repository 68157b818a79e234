/*
 * Holds two integers, an app version number and a question version number, in public fields with
 * matching getters, setters and an empty constructor for reflective creation.
 */
package com.ft.adivinaquiendijolarima.models;

public class AppConfigModel {

    public int appVersionNumber;

    public int questionVersionNumber;

    public AppConfigModel() {

    }

    public int getAppVersionNumber() {
        return appVersionNumber;
    }

    public int getQuestionVersionNumber() {
        return questionVersionNumber;
    }

    public void setAppVersionNumber(int value) {
        this.appVersionNumber = value;
    }

    public void setQuestionVersionNumber(int value) {
        this.questionVersionNumber = value;
    }

}
