package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;

/**
 * Callbacks from SendSupportMessagePresenter: the "_upload" ones and onFinish and
 * showWait_percent belong to the file upload, the others to creating the message.
 */
public interface SendSupportMessageView {
    void showWait();
    void removeWait();
    void onFailure(String appErrorMessage);
    void onServerFailure(Ser_Message body);
    /**
     * This is called for status 200 with the server's answer.
     */
    void Create_Message(Ser_Message body);
    void showWait_upload();
    void removeWait_upload();
    /** The share of the file sent so far, from 0 to 100. */
    void showWait_percent(int percent);
    /** Every byte of the file has been sent. */
    void onFinish();
    void Upload_Message(Ser_Upload_File body);
    /**
     * The message comes from the Throwable and may be null.
     */
    void onFailure_upload(String appErrorMessage);
    /**
     * This is called for any status other than 200 and 401, with the body the response carried.
     */
    void onServerFailure_upload(Ser_Upload_File body);
}
