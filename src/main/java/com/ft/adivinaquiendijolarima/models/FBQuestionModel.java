package com.ft.adivinaquiendijolarima.models;

import java.util.List;

/**
 * The whole question list, stored as JSON under "allQuestionList".
 */
public class FBQuestionModel {

    public List<QuestionModel> questions;

    public FBQuestionModel() {

    }

    public List<QuestionModel> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionModel> value) {
        this.questions = value;
    }
}
