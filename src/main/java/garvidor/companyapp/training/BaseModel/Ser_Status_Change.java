package garvidor.companyapp.training.BaseModel;

/**
 * A server answer that only reports whether it worked and a message for the user.
 */
public class Ser_Status_Change {
    private boolean status;
    private String message;

    /**
     * Act_Main restarts logged out whatever this reports.
     */
    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
