package com.ft.adivinaquiendijolarima.models;

import com.ft.adivinaquiendijolarima.enums.QuestionStatus;
import com.ft.adivinaquiendijolarima.enums.QuestionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Invented starter questions, saved on a first start. Level 1 is open, the rest are locked.
 */
public class MockDataModel {

    public static FBQuestionModel getAllQuestionList() {
        List<QuestionModel> list = new ArrayList<>();

        QuestionModel q = question(list, QuestionType.TEXT, "MC LUNARES",
                "\"Brillo en la noche sin pedir permiso, cada verso mío te deja en el piso\"",
                "MC Lunares firmó esta rima en su primera maqueta.");
        q.setSecondHint("Su nombre habla de manchas en la piel.");

        question(list, QuestionType.TEXT, "TINTERO",
                "\"Escribo con sombra lo que el sol no dice, mi libreta guarda más que cicatrices\"",
                "Tintero escribe sus letras siempre a mano.");

        q = question(list, QuestionType.IMAGE, "BRUMA",
                "¿Quién posa en esta foto?", "Bruma grabó su disco en una sola noche.");
        q.setImage("foto_imagen");

        q = question(list, QuestionType.SOUND, "CIERZO",
                "Escucha el fragmento y adivina quién rapea.", "Cierzo rima tan rápido como el viento.");
        q.setSoundFile("clip_rima");

        q = question(list, QuestionType.SCRATCH, "MUÑECA",
                "Rasca la imagen y descubre quién es.", "Muñeca ganó su primera batalla a los quince años.");
        q.setImage("foto_rasca");

        q = question(list, QuestionType.CUBE, "DOBLE FILO",
                "Gira los cubos hasta formar la portada de Doble Filo.",
                "Doble Filo mezcla rimas en dos idiomas.");
        q.setImageList(Arrays.asList("cubo_1", "cubo_2", "cubo_3", "cubo_4"));
        q.setAnswerImageList(Arrays.asList(2, 3));
        q.setImageList2(Arrays.asList("cubo_5", "cubo_6", "cubo_7"));
        q.setAnswerImageList2(Arrays.asList(1, 2));
        q.setSecondHint("Su nombre habla de un arma que corta por los dos lados.");

        question(list, QuestionType.NUMBER, "1995",
                "¿En qué año sacó Vieja Escuela su primer disco, \"Calle de papel\"?",
                "Vieja Escuela grabó \"Calle de papel\" en 1995.");

        list.get(0).setStatus(QuestionStatus.NEXT);

        FBQuestionModel model = new FBQuestionModel();
        model.setQuestions(list);
        return model;
    }

    /**
     * Adds a locked question numbered by its place in the list.
     */
    private static QuestionModel question(List<QuestionModel> list, QuestionType type, String answer,
                                          String firstHint, String description) {
        QuestionModel q = new QuestionModel();
        q.setNumber(list.size() + 1);
        q.setQuestionType(type);
        q.setAnswer(answer);
        q.setFirstHint(firstHint);
        q.setDescription(description);
        list.add(q);
        return q;
    }
}
