/*
 * A one-method listener that receives the clicked item and its adapter position.
 */
package garvidor.companyapp.training.Base_Partion.Quiz;

public interface ICallBack<T> {
    void onClick(T obj, int position);
}
