package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-side access to the score reports that the stand-in server keeps for an account, as its
 * records pages list them.
 */
public final class Reports {

    private Reports() {
    }

    /** The reports of the account, oldest first. */
    public static List<JsonObject> of(StubServer s, String account) {
        return new ArrayList<>(s.byAccount(account).reports);
    }
}
