/*
 * Dagger members injector for Act_SendSupportMessage: injectMembers asks the provider for a
 * RetrofitApiInterface on each call and assigns it to the activity's retrofitApi field.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

/**
 * Sets the injected Retrofit interface on an Act_SendSupportMessage.
 */
public final class Act_SendSupportMessage_MembersInjector implements MembersInjector<Act_SendSupportMessage> {
  private final Provider<RetrofitApiInterface> retrofitApiProvider;

  public Act_SendSupportMessage_MembersInjector(Provider<RetrofitApiInterface> retrofitApiProvider) {
    this.retrofitApiProvider = retrofitApiProvider;
  }

  @Override
  public void injectMembers(Act_SendSupportMessage instance) {
    injectRetrofitApi(instance, retrofitApiProvider.get());
  }

  /**
   * Static form usable with an instance already at hand, no provider needed.
   */
  public static void injectRetrofitApi(Act_SendSupportMessage instance,
      RetrofitApiInterface retrofitApi) {
    // Direct assignment, so retrofitApi must be non-private on the activity.
    instance.retrofitApi = retrofitApi;
  }
}
