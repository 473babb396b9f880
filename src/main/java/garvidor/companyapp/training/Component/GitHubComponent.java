package garvidor.companyapp.training.Component;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send.Act_SendSupportMessage;
import garvidor.companyapp.training.Base_Partion.Quiz.Act_Quiz;

/**
 * The injection component: each method sets the injected fields of one screen.
 */
public interface GitHubComponent {
    /**
     * In DaggerGitHubComponent, each method builds the Retrofit interface for the API address
     * stored at the moment of the call.
     */
    void inject_main(Act_Main act_main);

    void inject_quiz(Act_Quiz act_quiz);

    void inject_send_support_message(Act_SendSupportMessage act_sendSupportMessage);
}
