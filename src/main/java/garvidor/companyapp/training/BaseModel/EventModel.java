package garvidor.companyapp.training.BaseModel;

/**
 * An event posted on the EventBus between screens, with an optional payload.
 */
public class EventModel {
    /**
     * The only event kind; receivers tell events apart by this value.
     */
    public enum TYPE_MODEL {
        update_support_screen
    }

    private final TYPE_MODEL type;
    private final Object data;

    public EventModel(TYPE_MODEL type, Object data) {
        this.type = type;
        this.data = data;
    }

    public TYPE_MODEL getType() {
        return type;
    }
}
