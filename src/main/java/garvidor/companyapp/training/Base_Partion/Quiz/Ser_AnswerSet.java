package garvidor.companyapp.training.Base_Partion.Quiz;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

/**
 * The server's answer to a submitted quiz answer.
 */
public class Ser_AnswerSet extends Ser_Status_Change {
}
