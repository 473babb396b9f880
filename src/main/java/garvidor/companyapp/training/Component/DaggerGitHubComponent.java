/*
 * Global creates one instance in onCreate, passing itself as the context. The provider reads the
 * stored API address on every get, so each inject_ method hands its screen a Retrofit interface
 * for the address as it is at that moment. ApiClient keeps one Retrofit per address, so repeated
 * injections reuse the client and only create a new interface proxy.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;

import javax.inject.Provider;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send.Act_SendSupportMessage;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send.Act_SendSupportMessage_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Quiz.Act_Quiz;
import garvidor.companyapp.training.Base_Partion.Quiz.Act_Quiz_MembersInjector;
import garvidor.companyapp.training.Network.ApiClient;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

/**
 * The component in the shape Dagger generates, written by hand: the Retrofit interface is built
 * for the API base address setting as it is at each injection.
 */
public final class DaggerGitHubComponent implements GitHubComponent {
    private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

    private DaggerGitHubComponent(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
        this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
    }

    public static GitHubComponent create(Context context) {
        // The lambda keeps the context for the component's whole life; Global passes the
        // Application, which lives as long.
        return new DaggerGitHubComponent(() -> ApiClient.getClient(new ClsSharedPreference(context).getApiUrl()).create(RetrofitApiInterface.class));
    }

    @Override
    public void inject_main(Act_Main act_main) {
        Act_Main_MembersInjector.injectRetrofitInterface(act_main, retrofitApiInterfaceProvider.get());
    }

    @Override
    public void inject_quiz(Act_Quiz act_quiz) {
        Act_Quiz_MembersInjector.injectRetrofitInterface(act_quiz, retrofitApiInterfaceProvider.get());
    }

    @Override
    public void inject_send_support_message(Act_SendSupportMessage act_sendSupportMessage) {
        Act_SendSupportMessage_MembersInjector.injectRetrofitApi(act_sendSupportMessage, retrofitApiInterfaceProvider.get());
    }
}
