package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Test-side access to the stand-in server's orders: moves an order's state as the payment provider
 * and the seller would (1 paid, 2 shipped, 4 received). The app itself never pays; only tests call this.
 */
public final class Orders {

    private Orders() {
    }

    /** The orders of the account as the server keeps them (xkwMoney: the coins the order uses), oldest first. */
    public static List<JsonObject> of(StubServer s, String account) {
        String userId = StubServer.S(s.byAccount(account).o, "id");
        return s.orders.stream().filter(o -> userId.equals(StubServer.S(o, "userId"))).collect(Collectors.toList());
    }

    /** Sets the state of every order of the account, and a tracking number once shipped. Returns how many. */
    public static int setState(StubServer s, String account, int state) {
        String userId = StubServer.S(s.byAccount(account).o, "id");
        int n = 0;
        for (JsonObject o : s.orders) {
            if (userId.equals(StubServer.S(o, "userId"))) {
                o.addProperty("state", state);
                if (state >= 2 && StubServer.S(o, "expressNum").isEmpty()) {
                    o.addProperty("expressNum", "SF" + StubServer.S(o, "id"));
                }
                n++;
            }
        }
        return n;
    }

    /** Sets the state of one order, named by its order number, and its tracking number ("" for none). */
    public static void setState(StubServer s, String orderId, int state, String expressNum) {
        for (JsonObject o : s.orders) {
            if (StubServer.S(o, "orderId").equals(orderId)) {
                o.addProperty("state", state);
                o.addProperty("expressNum", expressNum);
            }
        }
    }
}
