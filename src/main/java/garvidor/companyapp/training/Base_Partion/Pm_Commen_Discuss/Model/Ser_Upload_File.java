package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

/**
 * The server's answer to an upload: the uploaded file's id.
 */
public class Ser_Upload_File extends Ser_Status_Change {
    private String file_uuid;

    /**
     * Gson fills this from the JSON field of the same name.
     */
    public String getFile_uuid() {
        return file_uuid;
    }
}
