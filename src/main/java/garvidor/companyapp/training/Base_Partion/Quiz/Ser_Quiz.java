package garvidor.companyapp.training.Base_Partion.Quiz;

import java.util.ArrayList;
import java.util.List;

/**
 * One quiz question, its answers and the id of the answer the user gave before (0 for none).
 */
public class Ser_Quiz {
    private Question question;
    /**
     * The field starts as an empty list, so it is not null when the JSON leaves answers out.
     */
    private List<Answer> answers = new ArrayList<>();
    private int user_answer;

    public Question getQuestion() {
        return question;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public int getUser_answer() {
        return user_answer;
    }

    public static class Question {
        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        /** The question's text as HTML. */
        public String getDescription() {
            return description;
        }
    }

    public static class Answer {
        private int answerId;
        private String title;
        /** Whether this answer is the selected one on screen; set by the app, not the server. */
        public boolean activation;

        public int getAnswerId() {
            return answerId;
        }

        public String getTitle() {
            return title;
        }
    }
}
