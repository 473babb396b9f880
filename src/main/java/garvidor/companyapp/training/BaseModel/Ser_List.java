package garvidor.companyapp.training.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A server answer that carries a list of titled items; the main screen's sections share it.
 */
public class Ser_List {
    /**
     * Starts empty, so a fresh instance gives zero items rather than null.
     */
    private List<Item> data = new ArrayList<>();

    public List<Item> getData() {
        return data;
    }

    public static class Item {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
