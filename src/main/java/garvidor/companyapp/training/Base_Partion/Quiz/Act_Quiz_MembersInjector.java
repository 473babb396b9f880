/*
 * Sets the retrofitInterface field of Act_Quiz from a Provider. A Dagger component calls
 * injectMembers, which takes one instance from the provider on each call and assigns the public
 * field directly.
 */
package garvidor.companyapp.training.Base_Partion.Quiz;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Act_Quiz_MembersInjector implements MembersInjector<Act_Quiz> {
  private final Provider<RetrofitApiInterface> retrofitInterfaceProvider;

  public Act_Quiz_MembersInjector(Provider<RetrofitApiInterface> retrofitInterfaceProvider) {
    this.retrofitInterfaceProvider = retrofitInterfaceProvider;
  }

  public static MembersInjector<Act_Quiz> create(
      Provider<RetrofitApiInterface> retrofitInterfaceProvider) {
    return new Act_Quiz_MembersInjector(retrofitInterfaceProvider);
  }

  @Override
  public void injectMembers(Act_Quiz instance) {
    injectRetrofitInterface(instance, retrofitInterfaceProvider.get());
  }

  /**
   * This static form assigns an instance that has already been obtained, without going through the
   * provider; it works only because the field is not private.
   */
  public static void injectRetrofitInterface(Act_Quiz instance,
      RetrofitApiInterface retrofitInterface) {
    instance.retrofitInterface = retrofitInterface;
  }
}
