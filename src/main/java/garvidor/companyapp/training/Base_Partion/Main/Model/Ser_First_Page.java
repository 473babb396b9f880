/*
 * Answer type for the home data callbacks; adds nothing to Ser_List.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import garvidor.companyapp.training.BaseModel.Ser_List;

public class Ser_First_Page extends Ser_List {
}
