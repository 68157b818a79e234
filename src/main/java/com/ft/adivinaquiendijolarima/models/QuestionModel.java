/*
 * Holds one question of the game: its number, answer, two hints, image, URL and sound references,
 * type, progress status and description, plus two pairs of string and integer lists. Fields are
 * public and also reachable through getters and setters that store values as given, with no
 * checks. The no-argument constructor and public fields let reflection-based mappers such as Gson
 * build and fill it.
 */
package com.ft.adivinaquiendijolarima.models;

import com.ft.adivinaquiendijolarima.enums.QuestionStatus;
import com.ft.adivinaquiendijolarima.enums.QuestionType;

import java.util.List;

public class QuestionModel {

    /**
     * The completion dialog looks questions up by list position (level - 1), not by this number.
     */
    public int number;

    public String answer;

    public String image;

    public String imageUrl;

    public String soundFile;

    public String firstHint;

    public String secondHint;

    /**
     * New questions start locked; completing the previous level moves a question to NEXT, and
     * solving it moves it to DONE.
     */
    public QuestionStatus status = QuestionStatus.LOCK;

    /**
     * Unlike status, this has no default and is null until set.
     */
    public QuestionType questionType;

    /**
     * False for new questions; only setUsedSecondHint changes it.
     */
    public boolean usedSecondHint;

    /**
     * These lists stay null until set, so callers must check them before use.
     */
    public List<String> imageList;

    public List<Integer> answerImageList;

    public List<String> imageList2;

    public List<Integer> answerImageList2;

    /**
     * Defaults to an empty string, so getDescription returns null only if setDescription(null) was
     * called.
     */
    public String description = "";

    public QuestionModel() {

    }

    public String getAnswer() {
        return answer;
    }

    public List<Integer> getAnswerImageList() {
        return answerImageList;
    }

    public List<Integer> getAnswerImageList2() {
        return answerImageList2;
    }

    public String getDescription() {
        return description;
    }

    public String getFirstHint() {
        return firstHint;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public List<String> getImageList2() {
        return imageList2;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getNumber() {
        return number;
    }

    public QuestionType getQuestionType() {
        return questionType;
    }

    public String getSecondHint() {
        return secondHint;
    }

    public String getSoundFile() {
        return soundFile;
    }

    public QuestionStatus getStatus() {
        return status;
    }

    public boolean isUsedSecondHint() {
        return usedSecondHint;
    }

    public void setAnswer(String value) {
        this.answer = value;
    }

    public void setAnswerImageList(List<Integer> value) {
        this.answerImageList = value;
    }

    public void setAnswerImageList2(List<Integer> value) {
        this.answerImageList2 = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public void setFirstHint(String value) {
        this.firstHint = value;
    }

    public void setImage(String value) {
        this.image = value;
    }

    public void setImageList(List<String> value) {
        this.imageList = value;
    }

    public void setImageList2(List<String> value) {
        this.imageList2 = value;
    }

    public void setImageUrl(String value) {
        this.imageUrl = value;
    }

    public void setNumber(int value) {
        this.number = value;
    }

    public void setQuestionType(QuestionType value) {
        this.questionType = value;
    }

    public void setSecondHint(String value) {
        this.secondHint = value;
    }

    public void setSoundFile(String value) {
        this.soundFile = value;
    }

    public void setStatus(QuestionStatus value) {
        this.status = value;
    }

    public void setUsedSecondHint(boolean value) {
        this.usedSecondHint = value;
    }

}
