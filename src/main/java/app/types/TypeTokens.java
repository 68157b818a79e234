/*
 * Holds Gson Type objects for reading stored data back into typed objects; questionListType
 * captures FBQuestionModel itself.
 */
package app.types;

import com.ft.adivinaquiendijolarima.models.FBQuestionModel;
import com.ft.adivinaquiendijolarima.models.UserModel;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class TypeTokens {
    public static Type questionListType = new TypeToken<FBQuestionModel>(){}.getType();
    public static Type userType = new TypeToken<UserModel>(){}.getType();
}
