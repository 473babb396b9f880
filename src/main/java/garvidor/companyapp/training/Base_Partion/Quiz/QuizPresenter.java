/*
 * Runs the two quiz network calls through the Retrofit interface and reports the results to
 * QuizView and UnauthorizedView. Each call shows a wait state first, runs the request on the io
 * scheduler, and delivers on the main thread. There it clears the wait state and dispatches on the
 * HTTP status: 200 goes to the success callback, 401 to SetLogOut, and any other code to the
 * server-failure callback. Both calls add their subscriptions to one CompositeDisposable, so
 * onDestroy can cancel any that are still running.
 */
package garvidor.companyapp.training.Base_Partion.Quiz;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class QuizPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private QuizView quizView;
    private UnauthorizedView unauthorizedView;
    /**
     * Once disposed, a CompositeDisposable immediately disposes anything added later, so this
     * presenter cannot start new requests after onDestroy.
     */
    private CompositeDisposable disposable;

    public QuizPresenter(RetrofitApiInterface retrofitApiInterface, QuizView quizView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.quizView = quizView;
        this.unauthorizedView = unauthorizedView;
        this.disposable = new CompositeDisposable();
    }

    public void getData(String api_token, String userid, String prod_id, int type) {
        quizView.showWait();
        // The trailing 4 is a fixed argument on every call. subscribeOn applies wherever it sits
        // in the chain, while observeOn moves the results to the main thread.
        retrofitApiInterface.getQuiz(api_token, userid, prod_id, type, 4)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Quiz>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Quiz> response) {
                        // The wait state is cleared before branching, so the loading panel hides
                        // in every case, including 401.
                        quizView.removeWait();
                        if (response.code() == 200) {
                            quizView.Response(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            // For non-2xx codes Retrofit's body() is null, so this callback
                            // usually receives null; a 2xx code other than 200 still arrives here
                            // with a parsed body.
                            quizView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        quizView.removeWait();
                        quizView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void onDestroy() {
        disposable.dispose();
    }

    /**
     * Follows the same pattern as getData, but uses the Answer-specific wait and failure
     * callbacks, so the question's loading panel is left untouched while an answer is sent.
     */
    public void setAnswer(String api_token, String userid, String prod_id, int answer_id, int type) {
        quizView.showWaitAnswer();
        retrofitApiInterface.setQuizAnswer(api_token, userid, prod_id, answer_id, type, 4)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_AnswerSet>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_AnswerSet> response) {
                        quizView.removeWaitAnswer();
                        if (response.code() == 200) {
                            quizView.ResponseAnswer(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            quizView.onServerFailureAnswer(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        quizView.removeWaitAnswer();
                        quizView.onFailureAnswer(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
