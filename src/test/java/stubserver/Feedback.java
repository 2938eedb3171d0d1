package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Test-side access to the feedback that the stand-in server received, as the app's support staff
 * would read it.
 */
public final class Feedback {

    private Feedback() {
    }

    /** The feedback sent from the account's phone, oldest first. */
    public static List<JsonObject> from(StubServer s, String phone) {
        return s.feedback.stream().filter(f -> phone.equals(StubServer.S(f, "Phone"))).collect(Collectors.toList());
    }
}
