package garvidor.companyapp.training.Srtuctures;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

/**
 * Callbacks of the logout request, and SetLogOut for a request the server refused with 401.
 */
public interface UnauthorizedView {
    void showWait_logout();
    void removeWait_logout();
    void SetLogOut();
    void Responce_logout(Ser_Status_Change status_change);
    /**
     * onFailure_logout gets a message built in the app; onServerFailure_logout gets the server's
     * status object instead.
     */
    void onFailure_logout(String appErrorMessage);
    void onServerFailure_logout(Ser_Status_Change status_change);
}
