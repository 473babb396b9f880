/*
 * Shows one quiz question for a product, loads its answer options through QuizPresenter, and lets
 * the user pick one option and submit it. onCreate binds views, injects the Retrofit interface,
 * builds the presenter and adapter, then requests the question. The presenter calls back into the
 * view methods here (wait states, Response, the failure hooks) on the main thread. The activation
 * flags on the Answer objects are the shared selection state: Response marks the answer stored on
 * the server, markAnswerSelected moves the mark on tap, and tv_set_answer reads it to decide what
 * to send.
 */
package garvidor.companyapp.training.Base_Partion.Quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_Quiz extends AppCompatActivity implements QuizView, UnauthorizedView {
    /**
     * Holds the activity itself; used as the Context for toasts, preferences, the adapter and
     * intents.
     */
    private Context continst;

    @BindView(R.id.rlNoWifi)
    public RelativeLayout rlNoWifi;
    @BindView(R.id.rvList)
    public RecyclerView rvList;

    @BindView(R.id.rlLoading)
    public RelativeLayout rlLoading;
    @BindView(R.id.rlRetry)
    public RelativeLayout rlRetry;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.des)
    public RichText des;
    @BindView(R.id.tv_set_answer)
    public View tvSetAnswer;
    @BindView(R.id.loading)
    public View loading;

    private ClsSharedPreference sharedPreference;

    private QuizPresenter quizPresenter;
    private Global.RtlGridLayoutManager mLayoutManager;
    private Adapter_QuizAnswer adapter;
    private List<Ser_Quiz.Answer> listinfo;
    @Inject
    public RetrofitApiInterface retrofitInterface;
    /**
     * Taken from the launching intent's "product_uuid" extra; it is null when the extra is absent
     * and is passed unchanged to both requests.
     */
    private String product_uuid;

    @OnClick(R.id.iv_back)
    public void Back() {
        finish();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping with ViewPump lets interceptors registered with that library act on views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_course);
        continst = Act_Quiz.this;
        // Must follow setContentView, because the @BindView ids are looked up in the inflated
        // layout; tv_title would still be null without this call.
        ButterKnife.bind(this);
        sharedPreference = new ClsSharedPreference(continst);
        tv_title.setText("\u0622\u0632\u0645\u0648\u0646");
        product_uuid = getIntent().getStringExtra("product_uuid");

        ((Global) getApplication()).getGitHubComponent().inject_quiz(this);
        quizPresenter = new QuizPresenter(retrofitInterface, this, this);

        // The adapter has to exist before initi_list starts a request, since Response writes into
        // it.
        create_adapter();
        initi_list();
    }

    /**
     * The adapter starts with an empty list so getItemCount has a list to size before the first
     * response arrives.
     */
    private void create_adapter() {
        adapter = new Adapter_QuizAnswer(continst);
        listinfo = new ArrayList<>();
        adapter.setData(listinfo);
        // A span count of 1 makes the grid a single vertical column of options.
        mLayoutManager = new Global.RtlGridLayoutManager(continst, 1, GridLayoutManager.VERTICAL, false);
        rvList.setHasFixedSize(true);
        rvList.setNestedScrollingEnabled(true);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setAdapter(adapter);

        // A tap on any option row ends up in markAnswerSelected with that row's Answer.
        adapter.setiCallBack((data, position) -> {
            markAnswerSelected(data, position);
        });
    }

    /**
     * When offline, only the no-connection panel is shown and no request is made; when online, the
     * presenter's showWait hides that panel again.
     */
    private void initi_list() {
        if (Global.NetworkConnection(continst)) {
            quizPresenter.getData(sharedPreference.get_api_token(),
                    sharedPreference.get_uuid(),
                    product_uuid,
                    0
            );
        } else {
            rlNoWifi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both the offline panel's button and the retry panel's button reload the question the same
     * way.
     */
    @OnClick({R.id.tvAll_tryconnection, R.id.tvRetry})
    public void tvAll_tryconnection() {
        initi_list();
    }

    @OnClick(R.id.tv_set_answer)
    public void tv_set_answer() {
        // If several options were active, the last one in the list wins; answerId stays 0 when
        // none is active, so ids of 0 or below count as no selection and produce a toast instead
        // of a request. Example: options 11, 12, 13 with 12 active sends 12.
        int answerId = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).activation) {
                answerId = adapter.getData().get(i).getAnswerId();
            }
        }

        if (answerId > 0) {
            sendAnswer(answerId);
        } else {
            Toast.makeText(continst, "\u0627\u0628\u062a\u062f\u0627 \u062c\u0648\u0627\u0628 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void Response(Ser_Quiz info) {
        // The server's answer list replaces the adapter's list, so the empty list set up in
        // create_adapter is dropped.
        title.setText(info.getQuestion().getTitle());
        des.setRichText(info.getQuestion().getDescription(), continst);
        listinfo = info.getAnswers();


        // A user_answer of 0 means nothing was answered yet; otherwise the option whose id matches
        // is marked. Example: user_answer 12 activates option 12 before the list is drawn.
        if (info.getUser_answer() > 0) {
            for (int i = 0; i < listinfo.size(); i++) {
                if (info.getUser_answer() == listinfo.get(i).getAnswerId()) {
                    listinfo.get(i).activation = true;
                }
            }
        }

        adapter.setData(listinfo);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void ResponseAnswer(Ser_AnswerSet status_change) {
        Toast.makeText(continst, status_change.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * A failed load shows the retry panel, because there is no question on screen; answer failures
     * below only toast, since the question stays visible.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailureAnswer(String appErrorMessage) {
        Toast.makeText(continst, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure(Ser_Quiz status_change) {
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailureAnswer(Ser_AnswerSet status_change) {
        Toast.makeText(continst, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait() {
        // Hiding the offline and retry panels here leaves the loading panel as the only one
        // visible during a load.
        rlNoWifi.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitAnswer() {
        // The submit button becomes invisible while the answer is sent, so it cannot be tapped
        // again, and INVISIBLE keeps its space so the layout does not shift.
        loading.setVisibility(View.VISIBLE);
        tvSetAnswer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait() {
        rlLoading.setVisibility(View.GONE);
        rlNoWifi.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
    }

    @Override
    public void removeWaitAnswer() {
        loading.setVisibility(View.GONE);
        tvSetAnswer.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void SetLogOut() {

    }

    @Override
    public void Responce_logout(Ser_Status_Change status_change) {
        // All three logout outcomes, success or failure, clear the stored session and restart at
        // Splash with a cleared task, so the user cannot go back to this screen.
        sharedPreference.logoutUser();
        Intent intent = new Intent(continst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(intent);
        Toast.makeText(continst, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(continst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(intent);
        Toast.makeText(continst, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change status_change) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(continst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(intent);
        Toast.makeText(continst, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }

    /**
     * Every flag is cleared and only the option with the tapped id is set, so matching is by
     * answer id, not by position. Example: with 12 active, tapping 13 leaves 12 false and 13 true.
     */
    private void markAnswerSelected(Ser_Quiz.Answer data, int position) {
        for(int i = 0; i < adapter.getData().size() ; i++){
            adapter.getData().get(i).activation = false;
            if(adapter.getData().get(i).getAnswerId() == data.getAnswerId()){
                adapter.getData().get(i).activation = true;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * When offline, only a toast is shown; the submit button stays visible because showWaitAnswer
     * is never reached.
     */
    private void sendAnswer(int answer_id) {
        if (Global.NetworkConnection(continst)) {
            quizPresenter.setAnswer(sharedPreference.get_api_token(),
                    sharedPreference.get_uuid(),
                    product_uuid,
                    answer_id,
                    0
            );
        }else{
            Toast.makeText(continst, getResources().getString(R.string.errorconnection), Toast.LENGTH_SHORT).show();
        }
    }
}
