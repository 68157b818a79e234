/*
 * Keeps app-wide data in one lazily created shared instance: the current user, the question list,
 * a keyboard alphabet and a sync flag. getUser and getQuestions read from CustomSecurePreferences
 * only when their cached field is null. The two save methods update the cached field and write it
 * back under the same key the matching getter reads, "userModel" or "allQuestionList".
 * readRawResource is a static helper that loads a raw resource as text.
 */
package app.data;

import android.content.Context;

import com.ft.adivinaquiendijolarima.models.FBQuestionModel;
import com.ft.adivinaquiendijolarima.models.QuestionModel;
import com.ft.adivinaquiendijolarima.models.UserModel;
import com.ft.adivinaquiendijolarima.utils.CustomSecurePreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.types.TypeTokens;

public class AppDataStore {

    public static AppDataStore instance;

    public UserModel user;
    
    /**
     * The alphabet has 27 letters, with "Ñ" placed between "N" and "O".
     */
    public String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "Ñ",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public List<QuestionModel> questions;

    public boolean synced;

    public static AppDataStore getInstance() {
        if (instance == null) {
            instance = new AppDataStore();
        }
        return instance;
    }

    /**
     * This never returns null: if nothing is stored under "userModel", a fresh UserModel is cached
     * and returned instead.
     */
    public UserModel getUser(Context cx) {
        if (user == null) {
            CustomSecurePreferences preferences = new CustomSecurePreferences(cx);
            user = preferences.getStoredUserData(TypeTokens.userType, "userModel");
            if (user == null) {
                user = new UserModel();
            }
        }
        return user;
    }


    /**
     * Returns null when nothing is stored, and the field stays null, so the next call reads
     * preferences again.
     */
    public List<QuestionModel> getQuestions(Context cx) {
        if (questions == null) {
            CustomSecurePreferences preferences = new CustomSecurePreferences(cx);
            FBQuestionModel fbQuestionModel = preferences.getStoredUserData(TypeTokens.questionListType, "allQuestionList");
            if (fbQuestionModel != null) {
                questions = fbQuestionModel.getQuestions();
            }
        }
        return questions;
    }

    /**
     * The cache is replaced before the write, so getQuestions returns the new list without reading
     * storage.
     */
    public void saveQuestions(Context cx, FBQuestionModel questionModel) {
        questions = questionModel.getQuestions();
        CustomSecurePreferences preferences = new CustomSecurePreferences(cx);
        preferences.storeUserData(questionModel, "allQuestionList");
    }

    /**
     * The stream is read one byte at a time until read returns -1.
     */
    public static String readRawResource(int resId, Context cx) {
        InputStream inputStream = cx.getResources().openRawResource(resId);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        try {
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bytes are decoded with the platform default charset.
        return byteArrayOutputStream.toString();
    }

    public void saveUser(Context cx, UserModel userModel) {
        user = userModel;
        CustomSecurePreferences preferences = new CustomSecurePreferences(cx);
        preferences.storeUserData(userModel, "userModel");
    }
}
