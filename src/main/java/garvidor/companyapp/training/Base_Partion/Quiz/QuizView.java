/*
 * These are the callbacks QuizPresenter invokes on the main thread; the Answer variants belong to
 * submitting an answer, and the others to loading the question.
 */
package garvidor.companyapp.training.Base_Partion.Quiz;

public interface QuizView {
    void Response(Ser_Quiz info);
    void ResponseAnswer(Ser_AnswerSet status_change);
    void onFailure(String appErrorMessage);
    void onFailureAnswer(String appErrorMessage);
    void onServerFailure(Ser_Quiz status_change);
    void onServerFailureAnswer(Ser_AnswerSet status_change);
    void showWait();
    void showWaitAnswer();
    void removeWait();
    void removeWaitAnswer();
}
