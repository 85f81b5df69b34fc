package app.config.remote2;

import java.util.HashMap;

public class AdDispatcher {
    public AdDispatcher(HashMap<String, String> fields) {
    }
}
