package app.types;

import com.ft.adivinaquiendijolarima.models.FBQuestionModel;
import com.ft.adivinaquiendijolarima.models.UserModel;

import java.lang.reflect.Type;

/**
 * Shared Type values passed to CustomSecurePreferences when stored data is read back.
 */
public class TypeTokens {
    public static Type questionListType = new d.d.e.d0.a_2<FBQuestionModel>(){}.b;
    public static Type userType = new d.d.e.d0.a_2<UserModel>(){}.b;
}
