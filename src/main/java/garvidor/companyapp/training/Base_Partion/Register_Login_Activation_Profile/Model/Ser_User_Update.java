package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

/**
 * The server's answer to a change of the user's data, such as a new push token.
 */
public class Ser_User_Update extends Ser_Status_Change {
}
